/*
 * Feeds a grid one centered TextView per operator entry, showing its getName(); count and items
 * are read from the list reference the constructor keeps.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each operator's name in one grid cell.
 */
public class OperatorGridAdapter extends BaseAdapter {
    public Context context;
    public List<OperatorEntry> operators;
    public String type;

    public OperatorGridAdapter(Context context, List<OperatorEntry> operators, String type) {
        this.context = context;
        this.operators = operators;
        this.type = type;
    }

    @Override
    public int getCount() {
        return operators.size();
    }

    @Override
    public Object getItem(int position) {
        return operators.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView; gravity, padding and text are set on
        // every call, so a recycled cell keeps nothing from its old position.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(8, 24, 8, 24);
        cell.setText(operators.get(position).getName());
        return cell;
    }
}
