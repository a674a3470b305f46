/*
 * Builds on ActividadSeccion with the app name as its title. After the superclass's onCreate, it
 * overwrites the section's title and text views with the name plus version and with the centre's
 * details read from Config.
 */
package es.caldevo.matchpoint.appclient;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * About the app: its name and version, and the centre it is set up for (name, phone, e-mail and
 * web).
 */
public class ActividadInfo extends ActividadSeccion
{
    public ActividadInfo()
    {
        super(R.string.app_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // If the package lookup fails, the version stays empty and the title is the app name
        // followed by a space.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) findViewById(R.id.seccion_textViewTitulo)).setText(getString(R.string.app_name) + " " + version);
        String centro = Config.GetNombreCentro() + "\n" + Config.GetTelefonoCentro() + "\n" + Config.GetEmailCentro() + "\n" + Config.GetWebCentro();
        ((TextView) findViewById(R.id.seccion_textViewTexto)).setText(centro);
    }
}
