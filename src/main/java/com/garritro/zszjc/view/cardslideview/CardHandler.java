package com.garritro.zszjc.view.cardslideview;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Creates the view for one card.
 */
public interface CardHandler<T> extends Serializable {

    /**
     * The interface is Serializable, so implementations should hold no Context. One is passed in
     * on each call.
     */
    View onBind(Context context, T data, int index, int total);

}
