/*
 * Base for fragments whose list asks for more rows as it is scrolled. onCreateView inflates the
 * layout and routes the list's load-more requests to the subclass's loadMore through
 * EndlessLoadListener. It builds an adapter through createAdapter only when there is none or it is
 * empty, so a recreated view keeps rows already loaded. Subclasses call setLoading around each
 * request and showError when nothing can be shown.
 */
package com.galmeria.helper.ui.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.galmeria.helper.R;
import com.galmeria.helper.ui.view.EndlessListView;

public abstract class EndlessListFragment extends BaseFragment {

    private EndlessListView listView;
    private ListAdapter adapter;
    private View progressView;
    private TextView errorText;

    protected abstract void loadMore();

    protected void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Hiding uses INVISIBLE, which keeps the bar's space in the layout, and also tells the list
     * view that its pending load has finished.
     */
    protected void setLoading(boolean show) {
        if(show) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.INVISIBLE);
            listView.finishLoading();
        }
    }

    protected abstract ListAdapter createAdapter();

    protected void showError(int resId) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.endless_listview, null);
        progressView = v.findViewById(R.id.progressBar);
        listView = (EndlessListView) v.findViewById(R.id.endlessListView);
        listView.setLoadingView(R.layout.item_footer);
        listView.setListener(new EndlessLoadListener(this));
        // createAdapter runs after progressView is found but before errorText is. A subclass may
        // therefore call setLoading from it, but not showError.
        if (adapter == null || adapter.isEmpty()) {
            this.adapter = createAdapter();
        }
        listView.setAdapter(adapter);
        errorText = (TextView) v.findViewById(R.id.backgroundErrorTextView);
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
}
