/*
 * Handles clicks on the main screen by an integer action code, casting the stored target to
 * MainActivity and working through its binding. Codes 2 and 3 swap between the toolbar and the
 * search bar, code 4 runs a search from the search field, code 1 passes to the activity's toolbar
 * action and code 0 opens the start drawer; any other code throws a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gardevex.hdwallpapers.ui.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int n = this.action;
        // Starts at 1 and drops to 0 only for empty text, so whitespace-only text still counts as
        // a query.
        int hasQuery = 1;
        switch (n) {
            case 4: {
                ((MainActivity)this.target).logItemSelected("Search Button Clicked");
                final CharSequence queryText = ((MainActivity)this.target).getBinding().contentLayout.searchEd.getText();
                if (queryText.length() <= 0) {
                    hasQuery = 0;
                }
                if (hasQuery != 0) {
                    // The field is cleared only after the search is handed off; when offline, the
                    // text stays for a retry and a toast explains why.
                    if (((MainActivity)this.target).isNetworkAvailable()) {
                        ((MainActivity)this.target).performSearch(queryText.toString());
                        ((MainActivity)this.target).getBinding().contentLayout.searchEd.setText((CharSequence)"");
                        return;
                    }
                    Toast.makeText((MainActivity)this.target, "You are not connected to internet.", Toast.LENGTH_SHORT).show();
                    return;
                }
                else {
                    view = (View)((MainActivity)this.target).getBinding().contentLayout.searchEd;
                    ((EditText)view).setError((CharSequence)"Search Text Must not be Empty.");
                    return;
                }
            }
            case 3: {
                // Codes 3 and 2 are inverses: this one shows the toolbar and hides the search bar
                // with GONE, so it takes no space; code 2 does the reverse and also focuses the
                // field.
                view = (View)((MainActivity)this.target).getBinding().contentLayout.mainToolbar;
                view.setVisibility(View.VISIBLE);
                view = (View)((MainActivity)this.target).getBinding().contentLayout.searchView;
                view.setVisibility(View.GONE);
                return;
            }
            case 2: {
                view = (View)((MainActivity)this.target).getBinding().contentLayout.mainToolbar;
                view.setVisibility(View.GONE);
                view = (View)((MainActivity)this.target).getBinding().contentLayout.searchView;
                view.setVisibility(View.VISIBLE);
                ((MainActivity)this.target).getBinding().contentLayout.searchEd.requestFocus();
                return;
            }
            case 1: {
                ((MainActivity)this.target).handleToolbarAction();
                return;
            }
            case 0: {
                final DrawerLayout drawerLayout = ((MainActivity)this.target).getBinding().drawerLayout;
                // The drawer on the leading edge opens, with animation. A layout without a start
                // drawer fails here rather than ignoring the click.
                drawerLayout.openDrawer(GravityCompat.START);
                return;
            }
            default: {
                throw null;
            }
        }
    }

    public MainClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
