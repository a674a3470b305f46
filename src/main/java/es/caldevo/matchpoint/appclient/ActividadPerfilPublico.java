/*
 * Shows another client's public profile, fetched by the client id that the launching intent
 * carries. onCreate starts CargarPerfilPublico. Its onPostExecute fills the views and stores the
 * loaded FichaPerfilPublico as the tag of the options icon. The options click reads that tag back
 * to offer a message screen and, when the current user has no relation with the profile, a friend
 * request sent by CargarEnviarSolicitudDeAmistad. Both tasks share the inherited progressDialog,
 * which is shown before each task starts and dismissed at the end of its onPostExecute.
 */
package es.caldevo.matchpoint.appclient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCirculo;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.cuenta.FichaPerfilPublico;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

public class ActividadPerfilPublico extends Actividad {

    @Override
    protected void onCreate(Bundle icicle)
    {
        // The theme is applied before setContentView so that the layout is inflated with it.
        int tema = Config.GetTema();
        setTheme(tema);

        setContentView(R.layout.ventana_perfil_publico);

        // setContentView runs before super.onCreate, so the layout is already in place when the
        // base class's onCreate runs.
        super.onCreate(icicle);

        progressDialog = Utils.ObtenerProgressDialogConTheme(this);
        progressDialog.setMessage(getString(R.string.textoCargando));
        // The dialog cannot be dismissed by the user, so it stays up until a task's onPostExecute
        // dismisses it.
        progressDialog.setCancelable(false);

        // Without an "idCliente" extra no request is made, and only the error alert is shown.
        if (getIntent().hasExtra("idCliente"))
        {
            progressDialog.show();
            // The key read here is "idCliente"; the extras sent to ActividadMensajes below use
            // different keys such as "IdCliente".
            int idCliente = this.getIntent().getExtras().getInt("idCliente");
            new CargarPerfilPublico().execute(idCliente);
        }
        else
        {
            customFinishMenuInferior();
            Utils.MostrarAlertaError(this, getString(R.string.textoErrorCargarPerfilPublico), "");
        }
    }

    @Override
    protected void Volver() {
        // Back navigation always goes straight to customFinishMenuInferior, because this screen
        // has no inner steps.
        customFinishMenuInferior();
    }

    public void buttonOpcionesPerfilPublico_Click(View v)
    {
        // The tag is set only by CargarPerfilPublico after a successful load, so this handler
        // depends on that load having finished.
        final FichaPerfilPublico perfil = (FichaPerfilPublico)v.getTag();

        AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(this);

        builder.setTitle(R.string.partidasTextoOpciones);

        // The negative-button slot holds "send message", which passes the profile's id, image id,
        // name and code to ActividadMensajes.
        builder.setNegativeButton(R.string.circuloBotonEnviarMensaje,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent intent = new Intent(ActividadPerfilPublico.this, ActividadMensajes.class);
                                            intent.putExtra("IdCliente", perfil.GetId());
                                            intent.putExtra("IdImagen", perfil.GetIdImagen());
                                            intent.putExtra("Nombre", perfil.GetNombre());
                                            intent.putExtra("Codigo", perfil.GetCodigo());

                                            startActivity(intent);

                                        }
                                    });

        // The friend-request button is added only when GetRelacionConUsuarioActual is false, so an
        // existing relation leaves a dialog with one button.
        if (!perfil.GetRelacionConUsuarioActual())
        {
            builder.setPositiveButton(R.string.circuloTituloPeticionesDeAmistad,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressDialog.show();

                                            new CargarEnviarSolicitudDeAmistad().execute(perfil.GetId());
                                        }
                                    });
        }

        builder.create().show();
    }

    /**
     * Uses three results: true means the request was sent, false brings up the "request already
     * pending" warning, and null means the service threw.
     */
    private class CargarEnviarSolicitudDeAmistad extends AsyncTask<Integer, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Integer... valores) {

            try
            {
                int idCliente = valores[0];
                return ServicioCirculo.EnviarSolicitudAmistad(idCliente, "", ActividadPerfilPublico.this);
            }
            catch (Excepcion e)
            {
                // Null is kept apart from false so that onPostExecute can tell a failed call from
                // a refused request.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Boolean correcto) {

            if (correcto != null)
            {
                // Volver runs on true and on false, before the matching alert is shown; it does
                // not run on failure.
                Volver();

                if (correcto)
                    Utils.MostrarAlertaSuccess(ActividadPerfilPublico.this, getString(R.string.circuloPeticionEnviadaCorrectamente), "");
                else
                    Utils.MostrarAlertaAviso(ActividadPerfilPublico.this, getString(R.string.circuloYaHayUnaSolicitudPendiente), "");
            }
            else
                Utils.MostrarAlertaError(ActividadPerfilPublico.this, getString(R.string.circuloErrorAlEnviarPeticionAmistad), "");

            // The dialog is dismissed on every path, including failure.
            progressDialog.dismiss();
        }
    }

    private class CargarPerfilPublico extends AsyncTask<Integer, Void, FichaPerfilPublico> {

        @Override
        protected FichaPerfilPublico doInBackground(Integer... valores) {

            try
            {
                int idCliente = valores[0];

                return ServicioCuenta.ObtenerFichaPerfilPublico(idCliente, ActividadPerfilPublico.this);
            }
            catch (Excepcion ex)
            {
                return null;
            }
        }

        @Override
        protected void onPostExecute(FichaPerfilPublico perfil) {

            if (perfil != null) {

                TextView textViewNombrePerfilPublico = (TextView) ActividadPerfilPublico.this.findViewById(R.id.circulo_textViewNombrePerfilPublico);
                TextView textViewNumeroJugadorPerfilPublico = (TextView) ActividadPerfilPublico.this.findViewById(R.id.circulo_textViewNumeroJugadorPerfilPublico);
                TextView textViewCiudadPerfilPublico = (TextView) ActividadPerfilPublico.this.findViewById(R.id.circulo_textViewCiudadPerfilPublico);
                TextView textViewEmailPerfilPublico = (TextView) ActividadPerfilPublico.this.findViewById(R.id.circulo_textViewEmailPerfilPublico);
                TextView textViewMovilPerfilPublico = (TextView) ActividadPerfilPublico.this.findViewById(R.id.circulo_textViewMovilPerfilPublico);

                CircleImageView imageViewImagenPerfilPublico = (CircleImageView) ActividadPerfilPublico.this.findViewById(R.id.circulo_imageViewImagenPerfilPublico);
                ImageView imageViewOpcionesPerfilPublico = (ImageView) ActividadPerfilPublico.this.findViewById(R.id.circulo_imageViewOpcionesPErfilPublico);

                // Stores the profile on the options icon, where buttonOpcionesPerfilPublico_Click
                // reads it back.
                imageViewOpcionesPerfilPublico.setTag(perfil);

                textViewNombrePerfilPublico.setText(perfil.GetNombre());
                // The text is set first, and then the view is hidden when the name is null or
                // empty.
                if (Utils.StringIsNullOrEmpty(perfil.GetNombre()))
                    textViewNombrePerfilPublico.setVisibility(View.GONE);
                else
                    textViewNombrePerfilPublico.setVisibility(View.VISIBLE);

                textViewNumeroJugadorPerfilPublico.setText(perfil.GetCodigo());

                // Blank fields (empty or whitespace only) are skipped, so the view keeps the text
                // it already had from the layout.
                if (!perfil.GetCiudad().trim().isEmpty())
                    textViewCiudadPerfilPublico.setText(perfil.GetCiudad());

                if (!perfil.GetEmail().trim().isEmpty())
                    textViewEmailPerfilPublico.setText(perfil.GetEmail());

                if (!perfil.GetMovil().trim().isEmpty())
                    textViewMovilPerfilPublico.setText(perfil.GetMovil());

                // An avatar built from the name goes in first, so the image is never blank; it is
                // downloaded over only when the profile has a positive image id.
                imageViewImagenPerfilPublico.setImageBitmap(Utils.ObtenerAvatar(ActividadPerfilPublico.this, perfil.GetNombre()));
                if (perfil.GetIdImagen() > 0)
                    Utils.DescargarImagen(imageViewImagenPerfilPublico, perfil.GetIdImagen(), 200, 0, ActividadPerfilPublico.this);
            }
            else
            {
                // A failed load reaches this branch through the null returned from doInBackground.
                customFinishMenuInferior();
                Utils.MostrarAlertaError(ActividadPerfilPublico.this, getString(R.string.textoErrorCargarPerfilPublico), "");
            }

            progressDialog.dismiss();
        }
    }
}
