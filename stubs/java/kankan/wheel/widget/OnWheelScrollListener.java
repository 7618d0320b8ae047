// Stand-in for kankan wheel's OnWheelScrollListener: told when a move of a WheelView starts and when it ends.
package kankan.wheel.widget;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
