// Stands in for a renamed view-animation listener (start/end/cancel callbacks).
package animation;

public interface AnimationListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel();
}
