/*
 * Applies a stored visibility value to an ActionBarContextView when an animation ends, and uses
 * isRunning to tell a cancel during a running animation from one after it.
 */
package app.core;

import animation.AnimationListener;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionBarContextCallback implements AnimationListener
{
    public boolean isRunning;
    public int animationMode;
    public Object view;
    
    @Override
    public void onAnimationStart() {
        this.isRunning = true;
    }
    
    @Override
    public void onAnimationEnd() {
        ((ActionBarContextView)this.view).setVisibility(this.animationMode);
        this.isRunning = false;
    }
    
    @Override
    public void onAnimationCancel() {
        // A cancel while isRunning is still true is ignored; otherwise the stored mode is applied
        // directly.
        if (this.isRunning) {
            return;
        }
        final ActionBarContextView actionBarContextView = (ActionBarContextView)this.view;
        // setVisibility cancels and drops the view's running visibility animation
        actionBarContextView.setVisibility(this.animationMode);
    }
}
