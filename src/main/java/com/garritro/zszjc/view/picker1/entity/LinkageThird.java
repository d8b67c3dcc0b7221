/*
 * Lowest level of a linked picker entry; it adds no members of its own.
 */
package com.garritro.zszjc.view.picker1.entity;

public interface LinkageThird extends LinkageItem {

}
