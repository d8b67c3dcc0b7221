package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * The contact person of an order, carried by Event.UpdateContactInfoEvent. Nothing reads its
 * fields yet.
 */
public class OrderLinkmanParam implements Serializable {
}
