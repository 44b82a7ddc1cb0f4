/*
 * Shows an int that counts up on screen: animateNumber runs an ObjectAnimator on the "number"
 * property, which calls setNumber with values from 1 to num over 800 ms, and each call writes the
 * value as the text.
 */
package com.fs.browser.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class RunTextView extends AppCompatTextView {
    public RunTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateNumber(int num) {
        // The "number" name must match the getNumber/setNumber pair for the animator to find them;
        // the accelerating interpolator starts slowly and speeds up.
        ObjectAnimator animation = ObjectAnimator.ofInt(this, "number",1, num);
        animation.setDuration(800);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.start();
    }
    public int number;

    public int getNumber() {
        return number;
    }

    @SuppressLint({"ObjectAnimatorBinding", "SetTextI18n"})
    public void setNumber(int number) {

        this.number = number;
        setText(number+"");
    }


}
