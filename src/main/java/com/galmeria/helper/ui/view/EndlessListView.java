/*
 * A ListView that asks a listener for more rows when the user drags upward while the last row is
 * visible. It shows an inflated footer view until the owner calls finishLoading. setLoadingView
 * adds the footer and setAdapter removes it again, so the footer is attached only while a load is
 * running.
 */
package com.galmeria.helper.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class EndlessListView extends ListView {
    private OnLoadMoreListener listener;
    private View loadingView;
    /**
     * True from the moment a load is triggered until finishLoading, which blocks repeated
     * requests.
     */
    private boolean loading;

    private float lastY;

    public EndlessListView(Context context) {
        super(context);
    }

    public EndlessListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndlessListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void finishLoading() {
        removeFooterView(loadingView);
        loading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Scrolling up while the last item is visible requests more data
                float y = event.getY();
                if (getLastVisiblePosition() == getAdapter().getCount() - 1) {
                    // The finger must move more than 3 pixels up since the last recorded position.
                    // From a lastY of 500, y 496 triggers a load but y 497 does not.
                    if (y < lastY - 3 && !loading) {
                        loading = true;
                        if (listener != null) {
                            addFooterView(loadingView);
                            listener.onLoadMore();
                        }
                    }
                    lastY = y;
                }
                break;
        }

        // Always reports the event as consumed, whatever the superclass returned.
        return true;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        removeFooterView(loadingView);
    }

    public void setListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * If this is called after setAdapter, the footer stays visible, since only setAdapter and
     * finishLoading remove it.
     */
    public void setLoadingView(int id) {
        this.loadingView = ((LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(id, null);
        addFooterView(this.loadingView);
    }
}
