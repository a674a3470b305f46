/*
 * Browses a folder tree of videos one level at a time. Cargar shows the progress dialog and starts
 * CargarVideos for a folder id, with 0 meaning the root. carpetas works as a stack of the folders
 * shown, and an id is pushed only after its load succeeds. Volver pops the current folder and
 * reloads the one beneath it, or finishes the screen once no parent is left.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.library.Videos.RegistroListadoVideos;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The club's video channel: its folders and videos; a folder opens its contents, a video its
 * address. Back climbs to the folder above.
 */
public class ActividadListaVideos extends Actividad
{
    /**
     * Stack of folder ids, oldest first; the top entry is the folder currently on screen.
     */
    private final List<Integer> carpetas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_lista_videos);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.videos_viewFlipperContenido);
        Cargar(0);
    }

    private void Cargar(int carpeta)
    {
        progressDialog.show();
        new CargarVideos().execute(carpeta);
    }

    @Override
    protected void Volver()
    {
        // With one entry or none (for example when the root failed to load), back closes the
        // screen.
        if (carpetas.size() > 1) {
            carpetas.remove(carpetas.size() - 1);
            // The parent is popped too, because a successful reload pushes it again. With [0, 5,
            // 9] this leaves [0] and loads 5, giving [0, 5]. If that reload fails, 5 is not pushed
            // back and the stack stays [0].
            Cargar(carpetas.remove(carpetas.size() - 1));
        } else {
            finish();
        }
    }

    private class CargarVideos extends AsyncTask<Integer, Void, List<RegistroListadoVideos>>
    {
        private int error = 1;
        /**
         * Saved from the parameter so that onPostExecute knows which folder to push.
         */
        private int carpeta;

        @Override
        protected List<RegistroListadoVideos> doInBackground(Integer... params)
        {
            carpeta = params[0];
            try {
                // Id 0 selects the root call; any other id loads that section.
                return carpeta == 0 ? ServicioClub.CanalYoutubeObtenerRaiz(ActividadListaVideos.this) : ServicioClub.CanalYoutubeObtenerSeccion(carpeta, ActividadListaVideos.this);
            } catch (Excepcion e) {
                error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<RegistroListadoVideos> videos)
        {
            progressDialog.dismiss();
            if (videos == null) {
                Utils.MostrarAlertaError(ActividadListaVideos.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                return;
            }
            // Pushed only on success, so a failed load leaves the stack as it was.
            carpetas.add(carpeta);
            findViewById(R.id.videos_textViewNoHayVideos).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            ListView lista = findViewById(R.id.videos_listView);
            lista.setAdapter(new ArrayAdapter<RegistroListadoVideos>(ActividadListaVideos.this, android.R.layout.simple_list_item_2, android.R.id.text1, videos) {
                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    View fila = super.getView(position, view, parent);
                    // Folders get the document icon and an empty second line. Videos show their
                    // description and the play icon.
                    RegistroListadoVideos video = getItem(position);
                    ((TextView) fila.findViewById(android.R.id.text1)).setText(video.GetNombre());
                    ((TextView) fila.findViewById(android.R.id.text2)).setText(video.GetEsCarpeta() ? "" : video.GetDescripcion());
                    ((TextView) fila.findViewById(android.R.id.text1)).setCompoundDrawablesWithIntrinsicBounds(video.GetEsCarpeta() ? R.drawable.icon_document : R.drawable.icono_circulo_play, 0, 0, 0);
                    return fila;
                }
            });
            lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // videos is the list captured from onPostExecute, the same list the adapter
                    // shows, so the position indexes it directly.
                    RegistroListadoVideos video = videos.get(position);
                    if (video.GetEsCarpeta()) {
                        Cargar(video.GetId());
                    } else {
                        // A video opens its own address with ACTION_VIEW, and this screen stays on
                        // the back stack.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.GetVideoUri())));
                    }
                }
            });
        }
    }
}
