package app.ringtone.ui;

import android.os.Bundle;

import app.ringtone.base.BaseActivity;

/**
 * This abstract class simplifies the creation of an activity that shows layouts.
 */
public abstract class LayoutActivity extends BaseActivity {

    /**
     * Returns the layout resource id to be shown in the screen.
     * @return - the layout resource id.
     */
    public abstract int getLayoutResId();


    /**
     * Initializes the views of the layout.
     * @param savedInstanceState - propagate the savedInstanceState param.
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * Sets the content view before initViews runs, so subclasses can find their views by id there.
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initViews(savedInstanceState);
    }
}
