/*
 * Activity whose only behavior is showing one fixed layout once created.
 */
package com.bz.loadPlugin;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.vungle.mediation.R;

public class MainActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id comes from the imported R class, not this package's own resources.
        setContentView(R.layout.browser_actions_context_menu_page);
    }
}
