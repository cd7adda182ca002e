/*
 * Feeds values from a lifecycle Observer into the categories screen. Each emitted list is appended
 * to the activity's list, the adapter is told to redraw, and the swipe-refresh spinner is stopped.
 * All twenty kinds, 0 through 19, run the same three steps, so the kind only selects which
 * identical branch runs, and any other kind throws a NullPointerException. The list, adapter and
 * binding all belong to the activity and are read from it on each change.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardevex.hdwallpapers.ui.CategoriesActivity;

import java.util.ArrayList;

/**
 *  A class which implements an Observer for Category activity.
 * */
public final class CategoriesDataObserver<T> implements androidx.lifecycle.Observer {

    /**
     * Only values 0 to 19 are handled, and they all behave the same; the value is fixed at
     * construction.
     */
    public final int kind;

    /**
     * Held as Object and cast to CategoriesActivity on every use, so passing any other type fails
     * with a ClassCastException at the first change, not at construction.
     */
    public final Object activity;

    /**
     * Called with the new value on each change; the value must be an ArrayList, since it is cast
     * to one before use.
     */
    @Override
    public final void onChanged(Object value) {
        // The kind only picks a branch; it does not change what the branch does.
        switch(kind) {
            // addAll appends rather than replaces: with 10 items already shown and 5 arriving, the
            // list holds 15 afterwards, so any clearing for a refresh has to happen before the
            // value is emitted.
            case 0:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                // This runs after the list has changed, so notifyDataSetChanged() is always called with the new
                // items already in place.
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                // The binding is fetched through getBinding() on each change rather than cached,
                // so whatever the activity returns at that moment is used.
                SwipeRefreshLayout categoriesSwipe = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                // Stops the pull-to-refresh spinner once the data is in place; an empty list still
                // stops it, since addAll of nothing adds nothing.
                categoriesSwipe.setRefreshing(false);
                // Without this break the next case would run too, appending the same items a
                // second time.
                break;
            // Same steps as kind 0: append, notify, stop refreshing.
            case 1:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                // Each case declares its own differently named local because cases without braces
                // share one scope in Java, and a repeated name would not compile.
                SwipeRefreshLayout categoriesSwipe1 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe1.setRefreshing(false);
                break;

            case 2:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe2 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe2.setRefreshing(false);
                break;

            // Identical to kind 0; dropping this case would send kind 3 to the default branch and
            // throw.
            case 3:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe3 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe3.setRefreshing(false);
                break;

            case 4:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe4 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe4.setRefreshing(false);
                break;

            case 5:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe5 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe5.setRefreshing(false);
                break;

            // Kind 6 is handled the same way; since every branch reads the same activity,
            // observers of different kinds attached to one activity all append into the same list.
            case 6:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe6 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe6.setRefreshing(false);
                break;

            case 7:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe7 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe7.setRefreshing(false);
                break;

            case 8:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe8 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe8.setRefreshing(false);
                break;

            case 9:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe9 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe9.setRefreshing(false);
                break;

            // Kind 10 behaves exactly like kind 0: with two items already listed and three
            // received, five are shown and refreshing ends.
            case 10:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe10 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe10.setRefreshing(false);
                break;

            case 11:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe11 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe11.setRefreshing(false);
                break;

            case 12:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe12 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe12.setRefreshing(false);
                break;

            case 13:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe13 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe13.setRefreshing(false);
                break;

            case 14:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe14 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe14.setRefreshing(false);
                break;

            case 15:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe15 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe15.setRefreshing(false);
                break;

            case 16:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe16 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe16.setRefreshing(false);
                break;

            case 17:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe17 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe17.setRefreshing(false);
                break;

            case 18:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe18 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe18.setRefreshing(false);
                break;

            // Kind 19 is the highest accepted value; 20 falls through to the default branch.
            case 19:
                ((CategoriesActivity) this.activity).getArrayList().addAll((ArrayList) value);
                ((CategoriesActivity) this.activity).getAdapter().notifyDataSetChanged();
                SwipeRefreshLayout categoriesSwipe19 = ((CategoriesActivity) this.activity).getBinding().categoriesSwipe;
                categoriesSwipe19.setRefreshing(false);
                break;

            default:
                // Reached for any kind outside 0 to 19; throw null raises a NullPointerException,
                // so the list, adapter and spinner are left untouched.
                throw null;
        }
    }

    /**
     * kind is not checked here. An out-of-range kind is accepted and fails only on the first call
     * to onChanged().
     */
    public CategoriesDataObserver(int kind, Object activity){
        this.kind = kind;
        this.activity = activity;
    }
}
