/*
 * Fragment that shows an error page whose message, when tapped, opens the support site in a Custom
 * Tab. The view binding is inflated in onCreateView, used in onViewCreated to attach the click
 * listener, and released in onDestroyView, so the binding field is only valid between those two
 * callbacks.
 */
package com.selvoza.androidapp.ui.error;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.selvoza.androidapp.databinding.PageErrorBinding;

public class ErrorPage extends Fragment {

    private PageErrorBinding _binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = PageErrorBinding.inflate(inflater, container, false);
        return _binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // open support site in a custom tab when the message is tapped
        _binding.vBlank.setMessageClickListener((View v) -> {
            Uri uri = Uri.parse("https://support.example/");
            new CustomTabsIntent.Builder().build().launchUrl(view.getContext(), uri);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy be collected while the fragment instance
        // itself lives on, for example on the back stack.
        _binding = null;
    }

}
