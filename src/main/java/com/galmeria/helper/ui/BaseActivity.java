/*
 * Hosts any support fragment in a generic screen: the static launch helpers put the fragment class
 * name and an optional argument Bundle into intent extras, and onCreate reads them back. On first
 * creation the fragment is instantiated by name and added to the container; after recreation the
 * code only makes sure the container layout is set.
 */
package com.galmeria.helper.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.galmeria.helper.R;
import com.galmeria.helper.ui.util.ActivityStarter;

public class BaseActivity extends SherlockFragmentActivity {
    public BaseActivity() {
    }

    static public void launchFragment(Context context, Class<? extends Fragment> fragment) {
        launchFragmentWithArgs(context, fragment, null);
    }

    static public void launchFragmentWithArgs(Context context, Class<? extends Fragment> fragment, Bundle args) {
        launchHostedFragment(context, BaseActivity.class, fragment, args);
    }

    /**
     * The extra keys must match those read in onCreate; args may be null, leaving the fragment
     * with null arguments.
     */
    static protected void launchHostedFragment(Context context, Class<? extends FragmentActivity> activity, Class<? extends Fragment> contentFragment, Bundle args) {
        (new ActivityStarter(context, activity))
                .putExtra("ExtraContentFragmentClass", contentFragment.getName())
                .putExtra("ExtraFragmentArguments", args)
                .startActivity();
    }

    static public void launchFragmentFrom(Fragment fragment, Class<? extends Fragment> target) {
        launchFragmentFromWithArgs(fragment, target, null);
    }

    /**
     * getActivity() is null while the fragment is detached, so call this only from an attached
     * fragment.
     */
    static public void launchFragmentFromWithArgs(Fragment fragment, Class<? extends Fragment> target, Bundle args) {
        launchFragmentWithArgs(fragment.getActivity(), target, args);
    }

    /**
     * A null savedInstanceState always creates and adds a new fragment, which SearchResultActivity
     * relies on to show its result.
     */
    protected void showInitialFragment(Bundle savedInstanceState, String contentFragmentClass, Bundle args) {
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, contentFragmentClass);
            fragment.setArguments(args);
            replaceContentFragment(fragment);
        } else {
            // After recreation the fragment manager re-adds the fragment into this container.
            ensureFragmentContainer();
        }
    }

    /**
     * Uses add, not replace, under the tag ContentFragment; the container layout is ensured first
     * so the target id exists.
     */
    protected void replaceContentFragment(Fragment fragment) {
        this.ensureFragmentContainer();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragmentContainer, fragment, "ContentFragment");
        transaction.commit();
    }

    /**
     * Sets the default layout only when no container view exists, so a subclass layout that
     * already has one is kept.
     */
    private void ensureFragmentContainer() {
        boolean startFragmentLayoutPresent = findViewById(R.id.fragmentContainer) != null;
        if(!startFragmentLayoutPresent) {
            setContentView(R.layout.activity_fragment_container);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = this.getIntent().getExtras();
        if (extras != null && extras.containsKey("ExtraContentFragmentClass"))
            showInitialFragment(savedInstanceState,
                    extras.getString("ExtraContentFragmentClass"),
                    extras.getBundle("ExtraFragmentArguments"));
    }
}
