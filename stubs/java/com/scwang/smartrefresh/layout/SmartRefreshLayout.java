// Working replacement for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls.
// A vertical layout around one content view given in XML (e.g. a RecyclerView), with the header
// above it and the footer below it, both hidden until needed. A touch drag down while the content
// is at its top, released at least 48dp below where the pull began, shows the header and calls
// onRefresh; a drag up while the content is at its bottom (only with an OnRefreshLoadmoreListener)
// shows the footer and calls onLoadmore. No new pull starts while either runs. finishRefresh /
// finishLoadmore (now or after a delay) hide them again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final int touchSlop;
    private final int triggerDistance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideFooter = new Runnable() {
        @Override
        public void run() {
            loading = false;
            if (footer != null) {
                footer.setVisibility(GONE);
            }
        }
    };

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** Direction of the pull being tracked: 1 down (refresh), -1 up (load more), 0 none. */
    private int pull;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = Math.round(48 * getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null) {
            removeView(header);
        }
        header = newHeader;
        newHeader.setVisibility(refreshing ? VISIBLE : GONE);
        addView(newHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = newFooter;
        newFooter.setVisibility(loading ? VISIBLE : GONE);
        addView(newFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    /**
     * The header is hidden at once, whereas the library animates it back out of view.
     */
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    public SmartRefreshLayout finishLoadmore(int delayMillis) {
        handler.removeCallbacks(hideFooter);
        if (delayMillis > 0) {
            handler.postDelayed(hideFooter, delayMillis);
        } else {
            hideFooter.run();
        }
        return this;
    }

    /** The content child takes the height the visible header and footer leave. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != header && child != footer) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /** Which pull a finger movement of dy starts, if the content and the state allow one. */
    private int direction(float dy) {
        if (refreshing || loading) {
            return 0;
        }
        View content = content();
        if (dy > touchSlop && refreshListener != null
                && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < -touchSlop && loadmoreListener != null
                && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    /**
     * Watches every touch before the children get it (so a child's requestDisallowInterceptTouchEvent
     * cannot hide a pull): once a drag becomes a pull, the children get a cancel and the rest of the
     * gesture is this layout's.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float dy = event.getY() - downY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pull = 0;
                super.dispatchTouchEvent(event);
                return true; // the rest of the gesture comes here even if no child took the down
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (pull == 0) {
                    pull = direction(dy);
                    if (pull != 0) {
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else if (action == MotionEvent.ACTION_MOVE && Math.abs(dy) > touchSlop) {
                        downY = event.getY(); // the content scrolls: a pull is measured from where it stops
                    }
                }
                if (pull == 0) {
                    break;
                }
                if (action == MotionEvent.ACTION_UP) {
                    release(dy);
                } else if (content() != null) { // the content follows the finger at half speed
                    // Only the content moves during a pull. The library instead draws its header
                    // or footer following the finger; here they stay hidden until release shows
                    // them after a pull of at least triggerDistance.
                    content().setTranslationY(pull > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (pull != 0) {
                    release(0);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void release(float dy) {
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
        int released = pull;
        pull = 0;
        if (released > 0 && dy >= triggerDistance) {
            refreshing = true;
            if (header == null) {
                setRefreshHeader(new ClassicsHeader(getContext()));
            }
            header.setVisibility(VISIBLE);
            refreshListener.onRefresh(this);
        } else if (released < 0 && -dy >= triggerDistance) {
            loading = true;
            handler.removeCallbacks(hideFooter);
            if (footer == null) {
                setRefreshFooter(new ClassicsFooter(getContext()));
            }
            footer.setVisibility(VISIBLE);
            loadmoreListener.onLoadmore(this);
        }
    }
}
