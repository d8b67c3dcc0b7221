/*
 * Package-private base for linked picker entries, adding an Object id to the name.
 */
package com.garritro.zszjc.view.picker1.entity;

interface LinkageItem extends WheelItem{
    Object getId();
}
