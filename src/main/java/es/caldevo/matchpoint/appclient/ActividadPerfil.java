/*
 * Loads and shows the five profile panels, each fetched from the server by a background task
 * whenever its menu entry is picked, and saves the user's sport levels. onCreate picks the
 * starting panel from the intent's extras and passes that menu entry to MenuItemClick as if it had
 * been tapped. MenuItemClick shows the panel and starts Cargar, whose onPostExecute fills the
 * panel on the UI thread. The levels panel keeps the sports list in deportes, and
 * buttonGuardarNiveles pairs each spinner row with the sport at the same index before
 * GuardarNiveles sends them. Panel 1 must have loaded before the save button is used, since
 * deportes is set only there.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.conector.ServicioPartidas;
import es.caldevo.matchpoint.library.ListadoBonosALaVenta;
import es.caldevo.matchpoint.library.ListadoCuotasNuevas;
import es.caldevo.matchpoint.library.ListadoMediosDePAgo;
import es.caldevo.matchpoint.library.ListadoPerfilPlay;
import es.caldevo.matchpoint.library.SpinnerItem;
import es.caldevo.matchpoint.library.club.RegistroListadoDeportes;
import es.caldevo.matchpoint.library.club.RegistroListadoNivel;
import es.caldevo.matchpoint.library.cuenta.FichaPerfilPublico;
import es.caldevo.matchpoint.library.partidas.Deporte;
import es.caldevo.matchpoint.library.partidas.FichaEstadisticasJugador;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's profile, one panel per menu entry: his data and play profile per sport (0), his
 * levels (1; "niveles" opens here, and a change is handed back with "actualizar"), the vouchers
 * on sale (2; "id_categoria_bono" picks a category), the fees he can take out (3; "textABuscar"
 * searches them) and his payment cards (4).
 */
public class ActividadPerfil extends Actividad
{
    /**
     * Sports from the last panel-1 load, in the same order as the rows added to the levels list.
     * It is null until that load succeeds, and the save button indexes the rows through it.
     */
    private List<RegistroListadoDeportes> deportes;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before the layout is inflated, because Android applies a theme only to
        // views created after the call. The layout is in place before Actividad.onCreate runs, and
        // viewFlipper is looked up only after it.
        setTheme(Config.GetTema());
        setContentView(R.layout.ventana_perfil);
        super.onCreate(savedInstanceState);
        viewFlipper = findViewById(R.id.perfil_viewFlipperContenido);
        Intent intent = getIntent();
        // Extras are checked in this order, so the first one present wins. An intent with both
        // "id_categoria_bono" and "textABuscar" opens panel 2, although the search box is still
        // filled below. No extra leads to panel 4, and with no extras the user data panel opens.
        int panel = intent.hasExtra("niveles") ? 1 : intent.hasExtra("id_categoria_bono") ? 2 : intent.hasExtra("textABuscar") ? 3 : 0;
        if (intent.hasExtra("textABuscar")) {
            ((EditText) findViewById(R.id.perfil_editTextBuscarCuota)).setText(intent.getStringExtra("textABuscar"));
        }
        // Acts as a tap on the menu child at that index. The panel actually shown is that child's
        // tag, so the order of the menu children and their tags must match.
        MenuItemClick(((ViewGroup) findViewById(R.id.perfil_linearLayoutMenu)).getChildAt(panel));
    }

    public void MenuItemClick(View v)
    {
        // The tag must be the panel's number as text. It picks both the highlighted menu entry and
        // the ViewFlipper child index, and a non-numeric tag throws NumberFormatException.
        int panel = Integer.parseInt(v.getTag().toString());
        seleccionarMenuItem(panel, R.id.perfil_linearLayoutMenu);
        viewFlipper.setDisplayedChild(panel);
        progressDialog.show();
        // Every tap reloads the panel from the server, even one loaded before. The dialog is
        // dismissed in Cargar.onPostExecute on both success and failure.
        new Cargar().execute(panel);
    }

    public void buttonBuscarCuotas_Click(View v)
    {
        progressDialog.show();
        // Reruns only the fee search, which reads the box's text when the task runs. It does not
        // switch the panel on screen.
        new Cargar().execute(3);
    }

    /**
     * Saves the level chosen for each sport.
     */
    public void buttonGuardarNiveles_Click(View v)
    {
        LinearLayout filas = findViewById(R.id.perfil_linearLayoutNiveles);
        List<Object[]> niveles = new ArrayList<>();
        // Row i was built from deportes.get(i) by MostrarNiveles, so the loop pairs each spinner
        // with its sport. If panel 1 never loaded, deportes is null and this throws.
        for (int i = 0; i < deportes.size(); i++) {
            Spinner spinner = filas.getChildAt(i).findViewById(R.id.perfil_spinnerNivel);
            // Each entry is {sport id, level id}. GuardarNiveles casts them to Integer and String,
            // so these getters' values must fit those types.
            niveles.add(new Object[]{deportes.get(i).GetIdDeporte(), ((SpinnerItem) spinner.getSelectedItem()).Id()});
        }
        progressDialog.show();
        new GuardarNiveles().execute(niveles);
    }

    /**
     * Builds one row per sport in deportes, with a spinner of that sport's levels preselected to
     * the user's own level from propios. Example: with levels A, B and C and the user holding B
     * for that sport, elegido ends at 1. With no match the first level is selected, and with
     * several matches the last one wins.
     */
    private void MostrarNiveles(List<Deporte> propios)
    {
        LinearLayout filas = findViewById(R.id.perfil_linearLayoutNiveles);
        // Old rows are cleared so that a reload does not append a second set.
        filas.removeAllViews();
        for (RegistroListadoDeportes deporte : deportes) {
            View fila = getLayoutInflater().inflate(R.layout.perfil_registro_nivel, filas, false);
            ((TextView) fila.findViewById(R.id.perfil_textViewDeporteNivel)).setText(deporte.GetNombreDeporte());
            List<SpinnerItem> items = new ArrayList<>();
            int elegido = 0;
            for (RegistroListadoNivel nivel : deporte.GetNivelesDeporte()) {
                for (Deporte propio : propios) {
                    if (propio.getIdDeporte() == deporte.GetIdDeporte() && propio.getNivel().equals(nivel.GetIdOValor())) {
                        // items.size() before the add below is the index this level is about to
                        // get.
                        elegido = items.size();
                    }
                }
                items.add(new SpinnerItem(nivel.GetIdOValor(), nivel.GetNivel()));
            }
            Spinner spinner = fila.findViewById(R.id.perfil_spinnerNivel);
            spinner.setAdapter(new ArrayAdapter<>(this, R.layout.textview, items));
            spinner.setSelection(elegido);
            // The spinners can be changed, and the save button is visible, only when the centre's
            // configuration allows level changes. Before any configuration is read, both stay off.
            spinner.setEnabled(DatosSesion.GetPuedeModificarNiveles());
            filas.addView(fila);
        }
        findViewById(R.id.perfil_buttonGuardarNiveles).setVisibility(DatosSesion.GetPuedeModificarNiveles() ? View.VISIBLE : View.GONE);
    }

    /**
     * What a panel shows.
     */
    private class Cargar extends AsyncTask<Integer, Void, Object[]>
    {
        /**
         * Set from the caught Excepcion just before doInBackground returns null, which is the only
         * path to a null result.
         */
        private int error = 1;
        /**
         * Saved in doInBackground so that onPostExecute fills the same panel that was loaded.
         */
        private int panel;

        @Override
        protected Object[] doInBackground(Integer... params)
        {
            panel = params[0];
            try {
                switch (panel) {
                    case 0: {
                        // Panel 0 needs the public profile plus one ranking-statistics call per
                        // sport in the player's profile, so its load time grows with the number of
                        // sports. Any failing call drops the whole panel.
                        FichaPerfilPublico perfil = ServicioCuenta.ObtenerFichaPerfilPublico(DatosSesion.GetIdCliente(), ActividadPerfil.this);
                        List<FichaEstadisticasJugador> juego = new ArrayList<>();
                        for (Deporte deporte : ServicioPartidas.ObtenerPerfilJugador(ActividadPerfil.this).getDeportes()) {
                            juego.add(ServicioPartidas.ObtenerEstadisticasRanking(deporte.getIdDeporte(), ActividadPerfil.this));
                        }
                        return new Object[]{perfil, juego};
                    }
                    case 1:
                        // Both lists are returned together: the club's sports with their levels,
                        // and the user's own levels that preselect the spinners.
                        return new Object[]{ServicioClub.ObtenerDeportes(ActividadPerfil.this), ServicioPartidas.ObtenerPerfilJugador(ActividadPerfil.this).getDeportes()};
                    case 2:
                        // Without the extra, the category is 0.
                        return new Object[]{ServicioCuenta.ObtenerBonosALaVenta(getIntent().getIntExtra("id_categoria_bono", 0), ActividadPerfil.this)};
                    case 3:
                        // Searches with the box's current text, which may be empty.
                        return new Object[]{ServicioCuenta.ObtenerCuotasParaVenta(((EditText) findViewById(R.id.perfil_editTextBuscarCuota)).getText().toString(), ActividadPerfil.this)};
                    default:
                        // Panel 4, and any other number, loads the payment cards.
                        return new Object[]{ServicioCuenta.ObtenerTarjetas(ActividadPerfil.this)};
                }
            } catch (Excepcion e) {
                error = e.getError();
                return null;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onPostExecute(Object[] datos)
        {
            progressDialog.dismiss();
            // null means an Excepcion was caught. The alert text is looked up from its code, and
            // the panel keeps what it showed before.
            if (datos == null) {
                Utils.MostrarAlertaError(ActividadPerfil.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
                return;
            }
            switch (panel) {
                case 0: {
                    FichaPerfilPublico perfil = (FichaPerfilPublico) datos[0];
                    ((TextView) findViewById(R.id.perfil_textViewNombre)).setText(perfil.GetNombre());
                    ((TextView) findViewById(R.id.perfil_textViewCodigo)).setText(perfil.GetCodigo());
                    ((TextView) findViewById(R.id.perfil_textViewEmail)).setText(perfil.GetEmail());
                    Utils.DescargarImagen((ImageView) findViewById(R.id.perfil_imageViewFoto), perfil.GetIdImagen(), ActividadPerfil.this);
                    ((ListView) findViewById(R.id.perfil_listViewPerfilPlay)).setAdapter(new ListadoPerfilPlay(ActividadPerfil.this, (List<FichaEstadisticasJugador>) datos[1]));
                    break;
                }
                case 1:
                    // deportes must be set before MostrarNiveles, which iterates over it. It then
                    // stays as the reference for the save button.
                    deportes = (List<RegistroListadoDeportes>) datos[0];
                    MostrarNiveles((List<Deporte>) datos[1]);
                    break;
                case 2:
                    ((ListView) findViewById(R.id.perfil_listViewBonos)).setAdapter(new ListadoBonosALaVenta(ActividadPerfil.this, (List) datos[0]));
                    break;
                case 3:
                    ((ListView) findViewById(R.id.perfil_listViewCuotas)).setAdapter(new ListadoCuotasNuevas(ActividadPerfil.this, (List) datos[0]));
                    break;
                default:
                    ((ListView) findViewById(R.id.perfil_listViewTarjetas)).setAdapter(new ListadoMediosDePAgo(ActividadPerfil.this, (List) datos[0]));
            }
        }
    }

    /**
     * Sends each {sport, level} pair in its own call and reports whether all of them were
     * accepted.
     */
    private class GuardarNiveles extends AsyncTask<List<Object[]>, Void, Boolean>
    {
        @Override
        @SafeVarargs
        protected final Boolean doInBackground(List<Object[]>... niveles)
        {
            try {
                boolean guardado = true;
                for (Object[] nivel : niveles[0]) {
                    // &= keeps calling for every sport even after a refusal, and one false makes
                    // the whole result false. An Excepcion stops the loop with false, but levels
                    // sent before it stay saved. An empty list yields true.
                    guardado &= ServicioCuenta.GuardarNivel((Integer) nivel[0], (String) nivel[1], ActividadPerfil.this);
                }
                return guardado;
            } catch (Excepcion e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean guardado)
        {
            progressDialog.dismiss();
            // doInBackground never returns null, so unboxing here cannot throw.
            if (!guardado) {
                Utils.MostrarAlertaError(ActividadPerfil.this, getString(R.string.perfilTextoNivelesNoGuardados), "");
                return;
            }
            // The result tells the calling screen to refresh, while this screen stays open.
            setResult(RESULT_OK, new Intent().putExtra("actualizar", true));
            Utils.MostrarAlertaSuccess(ActividadPerfil.this, getString(R.string.perfilTextoNivelesGuardados), "");
        }
    }
}
