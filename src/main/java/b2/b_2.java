package b2;

/**
 * Listener of a NestedScrollLayout: a() a scroll starts, b() the content is pulled past its edge,
 * c() it springs back, d(ratio) the content moved, e() the scroll ended.
 */
public interface b_2 {
    void a();

    void b();

    void c();

    /**
     * @param scrollRatio how far the content moved, in heights of the layout: below zero once it
     *                    is scrolled up, above zero while it is pulled down past its top
     */
    void d(float scrollRatio);

    void e();
}
