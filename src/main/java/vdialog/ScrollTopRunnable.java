package vdialog;

import com.torviria.widget.dialog.VCustomScrollView;

/**
 * Refreshes the scrollbar from the current scroll position; a null scrollerHolder leaves nothing to
 * refresh.
 */
public final class ScrollTopRunnable implements Runnable {
    public final VCustomScrollView scrollView;

    public ScrollTopRunnable(VCustomScrollView vCustomScrollView) {
        this.scrollView = vCustomScrollView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScrollerHolder scrollerHolder = this.scrollView.scrollerHolder;
        if (scrollerHolder != null) {
            scrollerHolder.refreshScroller();
        }
    }
}
