package app.core.ui;

import com.apps.my.name.ringtone.music.R;

/**
 * The attribute arrays that the custom views read with obtainStyledAttributes.
 */
public final class Styleable {

    /**
     * CustomHorizontalProgresNoNum's attributes, in res/values/attrs.xml: 0 progressColor,
     * 1 barHeight, 2 textColor, 3 textOffset, 4 textSize, 5 remainderColor, 6 remainderHeight.
     */
    public static final int[] CustomHorizontalProgresStyle = R.styleable.CustomHorizontalProgresStyle;
}
