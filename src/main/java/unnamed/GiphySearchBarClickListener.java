/*
 * Handles clicks for a GiphySearchBar, and kind picks the behaviour. Kind 0 runs the bar's back
 * action. Kind 1 clears the searchInput field. Kind 2 passes the field's current text to the
 * search action and then calls the bar's no-argument c when getHideKeyboardOnSearch is true.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.giphy.sdk.ui.views.GiphySearchBar;

import u.n_2;
import u.r.b.b_2;

public final class GiphySearchBarClickListener implements View.OnClickListener {
    public final Object searchBar;
    public final int kind;

    public GiphySearchBarClickListener(int i, Object obj) {
        this.kind = i;
        this.searchBar = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((GiphySearchBar) this.searchBar).getOnBackClickAction().invoke();
                return;
            case 1:
                EditText editText = (EditText) ((GiphySearchBar) this.searchBar).c(b.a.a.b.j.searchInput);
                // The looked-up view is passed to u.r.c.j.a with the name "searchInput" before it
                // is used.
                u.r.c.j.a((Object) editText, "searchInput");
                editText.setText(null);
                return;
            case 2:
                b_2<String, n_2> onSearchClickAction = ((GiphySearchBar) this.searchBar).getOnSearchClickAction();
                EditText queryInput = (EditText) ((GiphySearchBar) this.searchBar).c(b.a.a.b.j.searchInput);
                u.r.c.j.a((Object) queryInput, "searchInput");
                // The text is read at click time, so the search action gets whatever is typed
                // then, including an empty string.
                onSearchClickAction.a(queryInput.getText().toString());
                // This check runs only after the search action returns.
                if (((GiphySearchBar) this.searchBar).getHideKeyboardOnSearch()) {
                    ((GiphySearchBar) this.searchBar).c();
                    return;
                }
                return;
            default:
                // Kinds other than 0, 1 and 2 throw.
                throw null;
        }
    }
}
