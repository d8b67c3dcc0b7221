package com.garritro.zszjc.bean;

import java.io.Serializable;

/**
 * Base of the entities that are known by a numeric id.
 */
public abstract class AbstractIntEntity implements Serializable {
    private long id;

    public AbstractIntEntity() {
    }

    public AbstractIntEntity(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
