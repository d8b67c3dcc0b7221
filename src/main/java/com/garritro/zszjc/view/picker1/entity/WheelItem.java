/*
 * Serializable entry for a picker wheel that supplies a name string.
 */
package com.garritro.zszjc.view.picker1.entity;

import java.io.Serializable;

public interface WheelItem extends Serializable {
    String getName();
}
