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
     * bottomPadding is in dp (unit 1). For example, 8 dp at density 2 gives a 16 px bottom margin.
     * The width and height set first are copied into the margin params.
     */
    public static TextView createTextView(Context context, String text, int style, int color, float bottomPadding, String tag) {
        TextView textView = new TextView(context);
        textView.setTag(tag);
        setViewSize(textView, -2, -2);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if (params == null) {
            params = new TableRow.LayoutParams();
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(params);
        marginLayoutParams.bottomMargin = (int) TypedValue.applyDimension(1, bottomPadding, textView.getResources().getDisplayMetrics());
        textView.setLayoutParams(marginLayoutParams);
        textView.setTextAppearance(context, style);
        textView.setTextColor(color);
        textView.setText(text);
        return textView;
    }

    /**
     * Note the argument order: height comes before width. Only width and height from any existing
     * params are carried into the new LinearLayout params.
     */
    public static void setViewSize(View view, int height, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new TableRow.LayoutParams();
        }
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(layoutParams);
        layoutParams2.height = height;
        layoutParams2.width = width;
        view.setLayoutParams(layoutParams2);
    }
}
