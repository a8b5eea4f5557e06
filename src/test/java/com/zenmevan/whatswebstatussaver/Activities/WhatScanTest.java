/*
 * Checks the web client screen. It loads the web page with a desktop user agent while hidden. Once
 * the page finishes, it hides the page elements named in the Class extra and shows itself.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.zenmevan.whatswebstatussaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhatScanTest {

    @Test
    public void theWebClientLoadsAsADesktopAndHidesTheGivenClasses() {
        Intent intent = new Intent().putExtra("Class", new String[]{"landing-header", "it's"});
        WhatScan scan = Robolectric.buildActivity(WhatScan.class, intent).setup().get();
        WebView web = scan.findViewById(R.id.webView);
        assertEquals("https://web.whatsapp.com/", shadowOf(web).getLastLoadedUrl());
        // A user agent containing Win64 marks a Windows desktop browser.
        assertTrue(web.getSettings().getUserAgentString().contains("Win64"));
        assertEquals(View.INVISIBLE, web.getVisibility());

        // Invokes the client's onPageFinished directly, as a finished load would.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://web.whatsapp.com/");
        // The last URL loaded is the script for the last class name, with its apostrophe escaped
        // by a backslash for the single-quoted string.
        assertEquals("javascript:(function() { document.getElementsByClassName('it\\'s')[0].style.display='none'; })()",
                shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.progressBar).getVisibility());
    }
}
