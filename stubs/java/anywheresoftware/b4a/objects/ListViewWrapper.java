// Replacement of the B4A runtime's ListViewWrapper: single-line items whose value is their text.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final SingleLineLayout singleLine = new SingleLineLayout();

    /**
     * Only ItemHeight is given here. B4A's SingleLineLayout also gives the item's Label and
     * Background.
     */
    public static class SingleLineLayout {
        int itemHeight = 50;

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    private ArrayAdapter<CharSequence> adapter() {
        @SuppressWarnings("unchecked")
        ArrayAdapter<CharSequence> adapter = (ArrayAdapter<CharSequence>) getObject().getAdapter();
        if (adapter == null) {
            adapter = new ArrayAdapter<CharSequence>(getObject().getContext(), android.R.layout.simple_list_item_1) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView item = (TextView) super.getView(position, convertView, parent);
                    item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, singleLine.itemHeight));
                    return item;
                }
            };
            getObject().setAdapter(adapter);
        }
        return adapter;
    }

    public SingleLineLayout getSingleLineLayout() {
        return singleLine;
    }

    public void Clear() {
        adapter().clear();
    }

    public void AddSingleLine(CharSequence text) {
        adapter().add(text);
    }
}
