package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * The chosen city, kept in the preferences as JSON. Nothing reads its fields yet.
 */
public class CityArrayEntity implements Serializable {
}
