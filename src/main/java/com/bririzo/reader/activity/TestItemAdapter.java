/*
 * Adapts a list of AppSettings into rows showing each test's name and score in the current text
 * color. A null list is treated as empty: no rows, null items and id 0. Each row's name gets a
 * fixed suffix chosen by the entry's type.
 */
package com.bririzo.reader.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.app.SysData;
import com.bririzo.helper.config.AppSettings;

import java.util.List;

public final class TestItemAdapter extends BaseAdapter {

    /**
     * The list is kept by reference, so the caller and the adapter share it.
     */
    public TestItemAdapter(Context context, List<AppSettings> items) {
        this.context = context;
        this.items = items;
    }

    public final int getCount() {
        int i;
        if (items == null) {
            i = 0;
        } else {
            i = items.size();
        }
        return i;
    }

    public final Object getItem(int i) {
        Object obj;
        if (items == null) {
            obj = null;
        } else {
            obj = items.get(i);
        }
        return obj;
    }

    /**
     * The row id is the position itself, so row 3 has id 3.
     */
    public final long getItemId(int i) {
        long l;
        if (items == null) {
            l = 0L;
        } else {
            l = i;
        }
        return l;
    }

    @SuppressLint("InflateParams")
	public final View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled row view is reused; a new one is inflated with no parent only when none is
        // passed in.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.reader_test_item, null);
        }
        if (items != null) {
            AppSettings appsettings = items.get(i);
            nameView = (TextView) view.findViewById(R.id.test_item_name);
            String s = appsettings.name;
            // Types 2 to 5 each append a space and a fixed suffix to the name; any other type
            // shows the name unchanged.
            switch (appsettings.type) {
                default:
                    break;

                case 2:
                    s = (new StringBuilder(String.valueOf(s))).append(" \u6A21\u62DF").toString();
                    break;

                case 3:
                    s = (new StringBuilder(String.valueOf(s))).append(" \u771F\u9898").toString();
                    break;

                case 4:
                    s = (new StringBuilder(String.valueOf(s))).append(" \u542C\u529B").toString();
                    break;

                case 5:
                    s = (new StringBuilder(String.valueOf(s))).append(" \u53D1\u58F0").toString();
                    break;
            }
            nameView.setText(s);
            scoreView = (TextView) view.findViewById(R.id.test_item_score);
            // The score shows as its decimal value followed by a fixed suffix character, so 85
            // becomes "85" plus that character.
            scoreView.setText((new StringBuilder(String.valueOf(appsettings.score))).append("\u5206")
            																	   .toString());
            if (nameView != null && scoreView != null) {
                nameView.setTextColor(SysData.getTextColor());
                scoreView.setTextColor(SysData.getTextColor());
            }
        }
        return view;
    }

    private List<AppSettings> items;
    private Context context;
    /**
     * These hold the views of the most recently bound row, not one pair per row.
     */
    private TextView nameView;
    private TextView scoreView;
}
