// Stand-in for kankan wheel's AbstractWheelTextAdapter: each item is a centred TextView with getItemText(index).
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    private final Context context;
    private int textSize = 18;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Takes any index: kankan's adapter returns null outside 0..count-1, but this stub calls
        // getItemText with it.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setText(getItemText(index));
        text.setTextSize(textSize);
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        return text;
    }
}
