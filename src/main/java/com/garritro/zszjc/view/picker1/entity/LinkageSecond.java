/*
 * Middle level of a linked picker entry, which exposes its list of third-level children.
 */
package com.garritro.zszjc.view.picker1.entity;

import java.util.List;

public interface LinkageSecond<Trd> extends LinkageItem {

    List<Trd> getThirds();
}
