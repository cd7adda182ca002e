/*
 * Appends each list delivered to this androidx.lifecycle.Observer onto a PreviewActivity's page
 * collection, then moves that activity's ViewPager2 to the activity's currentPosition and tells
 * its adapter to redraw. The activity and a branch index are fixed at construction, and each
 * onChanged() call reads the activity's binding, pages, adapter and currentPosition again at that
 * moment. The pager therefore follows whatever position the activity holds when the data arrives.
 * The loading dialog is reached through a static PremiumActivity accessor, not through the
 * activity. Each delivery adds to the page collection rather than replacing it, so successive
 * calls build on one another.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.gardevex.hdwallpapers.ui.PreviewActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import premium.ui.PremiumActivity;

/**
 * Feeds a loaded list into a PreviewActivity's pager. The constructor's index picks a branch in
 * onChanged(), and all 22 branches (0 to 21) run the same steps.
 */
public final class PreviewListCallback<T> implements androidx.lifecycle.Observer {

    /**
     * This is held as Object but cast to PreviewActivity on every call. Passing any other type
     * compiles, then fails with ClassCastException only when onChanged() runs.
     */
    public final Object activity;
    /**
     * This must be 0 to 21. Any other value is accepted here and fails only later, when onChanged()
     * reaches the default branch.
     */
    public final int caseIndex;
    /**
     * The constructor only stores its two arguments and checks neither of them, so a bad index or
     * a wrong activity type first shows up when onChanged() runs.
     */
    public PreviewListCallback(int i, Object o) {
        this.caseIndex = i;
        this.activity = o;
    }

    /**
     * The value arrives as Object and every branch casts it to ArrayList. A non-list value throws
     * ClassCastException at the cast. A null value passes the cast and then throws
     * NullPointerException at it.size(), before anything is dismissed, moved or appended.
     */
    @Override
    public final void onChanged(Object o) {
        // Every variant appends the loaded list to the preview and restores the pager position.
        switch (caseIndex) {
            case 0: {
                // The cast is to a raw ArrayList, so its elements are not type-checked here;
                // whatever they are is handed to addAll and, later, to the adapter as is.
                ArrayList it = (ArrayList) o;
                // Only a non-empty result dismisses the loading dialog and moves the pager early. An
                // empty one still goes through the append, the second move and notifyDataSetChanged() below.
                if (it.size() > 0) {
                    // This dismissal is reached only on the non-empty path and runs before any
                    // pager move, so an empty delivery leaves the dialog in whatever state it
                    // already had.
                    PremiumActivity.getLoadingDialog().dismiss();
                    // The binding is fetched on every call rather than cached, so the pager used
                    // is whichever view the activity's binding holds when the data lands.
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    // Kotlin's checkNotNullExpressionValue throws a NullPointerException naming
                    // "binding.viewPager" if the binding returns null, so such a failure points at
                    // the view rather than surfacing later inside setCurrentItem.
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    // This first move runs before the new items are added. ViewPager2 ignores the
                    // request while its adapter reports no items and otherwise clamps it to the
                    // last index: with currentPosition 7 and 4 items, the pager lands on index 3.
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                // This second move runs on every path, including an empty delivery, so the pager
                // is pointed at currentPosition again once the new items are in the collection.
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                // Without the break, execution would fall into the next branch's identical body
                // and repeat the dismiss, the append and both moves, adding the same list twice.
                break;
            }
            // Index 1 matches case 0 line for line. A change made to one branch has to be made in
            // all 22 for the indices to keep behaving alike.
            case 1: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 2: {
                ArrayList it = (ArrayList) o;
                // The size test is the only check made on the delivered list. An empty list still
                // counts as a delivery for the append, the second move and the notify, but not for
                // the dialog.
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                // currentPosition is read straight from the activity's field and never written by
                // this class, so the pager position is entirely under the activity's control.
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 3: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                // Both moves read the same field within one call. Unless the activity changes it
                // in between, they request the same index, and the second one can reach further
                // only because the collection may now be larger.
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 4: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    // PremiumActivity.getLoadingDialog() is called statically, so this dismisses
                    // whichever dialog that accessor returns, independent of the preview activity
                    // passed to the constructor.
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 5: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 6: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 7: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 8: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    // For a non-empty list of 3 pages with currentPosition 0, this branch
                    // dismisses the dialog, moves to 0, appends the 3 pages, moves to 0 again, and
                    // then notifies.
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 9: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 10: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                // If the delivered list is empty, this line is the first pager move of the call,
                // because the earlier move inside the size test was skipped.
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 11: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 12: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 13: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 14: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 15: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 16: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 17: {
                ArrayList it = (ArrayList) o;
                // Like every branch, this size check tests only the delivered list, not the
                // collection already held by the activity, so a list arriving after earlier pages
                // still dismisses the dialog.
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 18: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 19: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 20: {
                ArrayList it = (ArrayList) o;
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            case 21: {
                ArrayList it = (ArrayList) o;
                // This is the highest index that has a branch. Index 22 or above, or any negative
                // index, falls through to the default below.
                if (it.size() > 0) {
                    PremiumActivity.getLoadingDialog().dismiss();
                    ViewPager2 viewPager2 = ((PreviewActivity) activity).getBinding().viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.viewPager");
                    viewPager2.setCurrentItem(((PreviewActivity) activity).currentPosition);
                }
                ((PreviewActivity) activity).getPages().addAll(it);
                ViewPager2 viewPager3 = ((PreviewActivity) activity).getBinding().viewPager;
                Intrinsics.checkNotNullExpressionValue(viewPager3, "binding.viewPager");
                viewPager3.setCurrentItem(((PreviewActivity) activity).currentPosition);
                ((PreviewActivity) activity).getAdapter().notifyDataSetChanged();
                break;
            }
            // Any caseIndex outside 0 to 21 lands here. `throw null` raises a NullPointerException
            // before the list is looked at, so nothing is appended, the pager is not moved, and
            // the loading dialog stays open.
            default:
                throw null;
        }
    }
}
