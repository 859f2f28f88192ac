package com.xy.xyb.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

/**
 * Expands and collapses a view by animating its layout height between 0 and a fixed target height.
 * toggle picks the direction from current visibility; collapsing also fades the view out and sets
 * it GONE when the height animation ends, while expanding makes it VISIBLE first so the growth is
 * seen.
 */
public class HiddenAnimUtils {

  /**
   * 初始化展开动画 
   * 
   */
  public static HiddenAnimUtils create(Context context, View view,
                                       int targetHeight) {
    return new HiddenAnimUtils(context, view, targetHeight);
  }

  private Context context;
  private View view;

  /**
   * 展开后的高度
   */
  private int targetHeight;
  private HiddenAnimUtils(Context context, View view, int targetHeight) {
    this.context = context;
    this.view = view;
    this.targetHeight = targetHeight;

  }

  /**
   * 隐藏动画
   * @param mAnimatedView
   */
  private void hide(final View mAnimatedView) {
  
	// The alpha fade runs 500 ms while the height shrinks in 300 ms, so the view is gone before
	// the fade finishes.
	mAnimatedView.setSelected(false);
    int origHeight = mAnimatedView.getHeight();
    	AlphaAnimation alphaAnimation=new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        mAnimatedView.startAnimation(alphaAnimation);
    
    ValueAnimator animator = createHeightAnimator(mAnimatedView, origHeight, 0);
    animator.setDuration(300);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        //set the layout hide
    	 mAnimatedView.setVisibility(View.GONE);
      }
    });
    animator.start();
  }
  
  public void toggle(){

	  
	  // INVISIBLE and GONE both count as hidden, so either leads to show.
	  if(view.getVisibility()==View.VISIBLE){
		  hide(view);
	  }else{
		  show(view);
	  }
  }
  public void show(View v){
	  v.setSelected(true);
	  v.setVisibility(View.VISIBLE);
	  // Always grows from 0 to this instance's targetHeight, e.g. 200 gives heights 0 through 200,
	  // whatever view is passed.
	  ValueAnimator animator = createHeightAnimator(v, 0, targetHeight);
	  animator.setDuration(500);
	  animator.start();
	 
  }
  

  private ValueAnimator createHeightAnimator(final View view, int start, int end) {
    ValueAnimator animator = ValueAnimator.ofInt(start, end);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (Integer) valueAnimator.getAnimatedValue();
        // Each frame writes the value into the existing layout params, so the view must already
        // have them.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = value;
        view.setLayoutParams(layoutParams);
      }
    });
    return animator;
  }


}
