/*
 * Shows the page named by the intent in a WebView, or hands it to an outside app and closes.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * A web page inside the app (extra "URL"); with the extra "abrirFuera" the page goes to the
 * phone's browser instead.
 */
public class ActividadWeb extends Actividad
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_web);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.web_viewFlipperContenido);
        String url = getIntent().getStringExtra("URL");
        // The screen finishes at once and returns, so no WebView is set up. The URL goes to
        // whatever app handles ACTION_VIEW.
        if (getIntent().getBooleanExtra("abrirFuera", false)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            finish();
            return;
        }
        WebView webView = findViewById(R.id.web_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With its own WebViewClient, links followed in the page load inside this view instead of
        // leaving the app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
