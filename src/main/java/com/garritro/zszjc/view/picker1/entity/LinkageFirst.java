/*
 * Top level of a linked picker entry, which exposes its list of second-level children.
 */
package com.garritro.zszjc.view.picker1.entity;

import java.util.List;

public interface LinkageFirst<Snd> extends LinkageItem {

    List<Snd> getSeconds();
}
