/*
 * Builds and sizes plain text views in code. createTextView first calls setViewSize to give the
 * view wrap-content LinearLayout params, then copies those params into margin params so it can add
 * a density-scaled bottom margin, and then applies the text appearance, color and text.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

public abstract class TableLayoutHelper {
    /**
     * bottomMargin is in dp (COMPLEX_UNIT_DIP). For example, 8 dp at density 2 gives a 16 px bottom margin.
     * The width and height set first are copied into the margin params.
     */
    public static TextView createTextView(Context context, String text, int style, int color, float bottomMargin, String tag) {
        TextView textView = new TextView(context);
        textView.setTag(tag);
        // setViewSize takes height before width. Both are WRAP_CONTENT here, so the order has no
        // effect in this call, but callers passing different values must keep that order.
        setViewSize(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if (params == null) {
            params = new TableRow.LayoutParams();
        }
        // The copy keeps only width and height. Anything specific to LinearLayout params, such as
        // weight or gravity, is dropped because the view ends up with plain MarginLayoutParams.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(params);
        marginLayoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomMargin, textView.getResources().getDisplayMetrics());
        textView.setLayoutParams(marginLayoutParams);
        textView.setTextAppearance(context, style);
        textView.setTextColor(color);
        textView.setText(text);
        return textView;
    }

    public static void setViewSize(View view, int height, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new TableRow.LayoutParams();
        }
        // Any existing params are rebuilt as LinearLayout params, and the new height and width
        // override whatever they held.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(layoutParams);
        linearLayoutParams.height = height;
        linearLayoutParams.width = width;
        view.setLayoutParams(linearLayoutParams);
    }
}
