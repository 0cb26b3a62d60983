// Working replacement for NiceSpinner (not served by any registry): only the members this app calls.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView showing the chosen item of a list (the first one after attachDataSource). A tap opens
 * the list in a dialog; picking an item shows it and reports its position to the item click
 * listeners (parent = the dialog's list).
 */
public class NiceSpinner extends TextView {
    private final List<Object> items = new ArrayList<>();
    private final List<AdapterView.OnItemClickListener> listeners = new ArrayList<>();

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    /** Replaces the items; the first one is shown. */
    public <T> void attachDataSource(List<T> dataset) {
        items.clear();
        items.addAll(dataset);
        setText(items.isEmpty() ? "" : String.valueOf(items.get(0)));
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listeners.add(onItemClickListener);
    }

    private void showList() {
        if (items.isEmpty()) {
            return;
        }
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        // The list opens in a dialog here, unlike NiceSpinner, which drops it down in a popup
        // under the view.
        new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setText(String.valueOf(items.get(which)));
                AdapterView<?> list = ((AlertDialog) dialog).getListView();
                for (AdapterView.OnItemClickListener listener : new ArrayList<>(listeners)) {
                    listener.onItemClick(list, NiceSpinner.this, which, which);
                }
            }
        }).show();
    }
}
