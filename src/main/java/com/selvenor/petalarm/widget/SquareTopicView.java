/*
 * Inflates a topic layout into this LinearLayout and shows one line of text set through
 * setTopicContent.
 */
package com.selvenor.petalarm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.petalarm.R;

//话题View
public class SquareTopicView extends LinearLayout {
    private TextView textView;

    public SquareTopicView(Context context) {
        super(context);
        init(context, null);
    }

    public SquareTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SquareTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With attachToRoot true, the inflated views become children of this view, so findViewById
        // works right after this call.
        LayoutInflater.from(context).inflate(R.layout.layout_topic, this, true);
        // tvTopic is looked up through com.torvivan.keepPet.R. If layout_topic lacks it, textView
        // is null and setTopicContent throws.
        textView = findViewById(com.torvivan.keepPet.R.id.tvTopic);
    }

    public void setTopicContent(String content) {
        // Call this only after construction, since textView is looked up in init.
        textView.setText(content);
    }
}
