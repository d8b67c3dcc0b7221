/*
 * Wraps either a header title or one CarParamInfo item as an entry in a sectioned list.
 */
package com.garritro.zszjc.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SectionInfo extends SectionEntity<CarParamInfo> {
    private boolean isMore;

    public SectionInfo(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionInfo(CarParamInfo t) {
        super(t);
    }
}
