/*
 * Builds a dialog of labelled spinners for filtering open matches and passes the chosen ids to a
 * listener. Setting the listener starts CargarDeportes. On a background thread it fetches the
 * sports and, for multi-centre sessions, fills the shared centros field with the centres that
 * allow opening matches. Its onPostExecute then calls Mostrar on the main thread. Mostrar gives
 * each spinner a leading "all" entry with id 0 or "", rebuilds both level spinners whenever the
 * sport changes, and reads every selection through Valor when the positive button is pressed. If a
 * service call fails, the sport list comes back empty and the dialog still opens.
 */
package es.caldevo.matchpoint.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.DatosSesion;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.library.SpinnerItem;
import es.caldevo.matchpoint.library.club.FichaDatosCentro;
import es.caldevo.matchpoint.library.club.RegistroListadoDeportes;
import es.caldevo.matchpoint.library.club.RegistroListadoNivel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The filter of the open matches: sport, centre (when the club has several), day, hours and
 * levels, and who plays. It opens when a listener is set, with the centre's sports loaded, and
 * tells the listener what was chosen ("" or 0 for any).
 */
public class MenuFiltroPartidas
{
    /**
     * Receives the filter once the user confirms. Ints are 0 and strings are "" where "all" was
     * kept, and the centre is 0 when no centre spinner was shown. Dates come as "d/M/yyyy" and
     * hours as "HH:mm".
     */
    public interface OnFiltroCargadoListener
    {
        void onFiltroCargado(int idDeporte, int idCentro, String fecha, String horaDesde, String horaHasta, String idOValorNivelDesde, String idOValorNivelHasta, String sexo);
    }

    /**
     * Number of consecutive days offered in the date spinner, counting today, so 14 covers today
     * through thirteen days ahead.
     */
    private static final int DIAS = 14;

    private final Activity activity;
    /**
     * Read only inside the positive button's click, so it is whatever was last set when the user
     * confirms.
     */
    private OnFiltroCargadoListener listener;
    /**
     * Written by the background task and read by Mostrar on the main thread. It stays empty unless
     * the session is multi-centre and the call succeeds, and while it is empty no centre spinner
     * is added.
     */
    private List<FichaDatosCentro> centros = new ArrayList<>();

    public MenuFiltroPartidas(Activity activity)
    {
        this.activity = activity;
    }

    public void setFiltroCargadoListener(OnFiltroCargadoListener listener)
    {
        this.listener = listener;
        // Each call starts a fresh load, so each call ends in a dialog of its own once the sports
        // come back.
        new CargarDeportes().execute();
    }

    /**
     * Appends a label and a spinner below it to the vertical container, so the order of the calls
     * in Mostrar fixes the order on screen.
     */
    private Spinner AnyadirSpinner(LinearLayout contenedor, int titulo, List<SpinnerItem> items)
    {
        TextView etiqueta = new TextView(activity);
        etiqueta.setText(titulo);
        contenedor.addView(etiqueta);
        Spinner spinner = new Spinner(activity);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, items));
        contenedor.addView(spinner);
        return spinner;
    }

    /**
     * Builds the level entries for a sport. A leading "all levels" entry with id "" always comes
     * first, followed by each level with its id or value as id. A null sport gives only that
     * leading entry.
     */
    private List<SpinnerItem> Niveles(RegistroListadoDeportes deporte)
    {
        List<SpinnerItem> niveles = new ArrayList<>();
        niveles.add(new SpinnerItem("", activity.getString(R.string.partidasTextoTodosLosNiveles)));
        if (deporte != null) {
            for (RegistroListadoNivel nivel : deporte.GetNivelesDeporte()) {
                niveles.add(new SpinnerItem(nivel.GetIdOValor(), nivel.GetNivel()));
            }
        }
        return niveles;
    }

    private void Mostrar(final List<RegistroListadoDeportes> deportes)
    {
        LinearLayout contenedor = new LinearLayout(activity);
        contenedor.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, for example 32 px at a density of 2.0. The bottom gets no
        // padding so the dialog buttons sit close.
        int margen = (int) (16 * activity.getResources().getDisplayMetrics().density);
        contenedor.setPadding(margen, margen, margen, 0);

        List<SpinnerItem> itemsDeportes = new ArrayList<>();
        // Position 0 is "all" with id 0, so any position p above 0 matches deportes.get(p - 1).
        // The sport listener relies on that offset.
        itemsDeportes.add(new SpinnerItem(0, activity.getString(R.string.filtroTextoTodos)));
        for (RegistroListadoDeportes deporte : deportes) {
            itemsDeportes.add(new SpinnerItem(deporte.GetIdDeporte(), deporte.GetNombreDeporte()));
        }
        List<SpinnerItem> fechas = new ArrayList<>();
        fechas.add(new SpinnerItem("", activity.getString(R.string.filtroTextoTodos)));
        // Starts today and moves one day of the year per step. Calendar carries over month and
        // year ends. The id stays in the server's "d/M/yyyy" form, while the label shows the
        // weekday in the centre's format.
        Calendar dia = Calendar.getInstance();
        SimpleDateFormat formato = new SimpleDateFormat("d/M/yyyy", Locale.ROOT);
        for (int i = 0; i < DIAS; i++) {
            String fecha = formato.format(dia.getTime());
            fechas.add(new SpinnerItem(fecha, Utils.capitalize(Utils.StringFechaConDia(fecha))));
            dia.add(Calendar.DAY_OF_YEAR, 1);
        }
        List<SpinnerItem> horas = new ArrayList<>();
        horas.add(new SpinnerItem("", activity.getString(R.string.filtroTextoTodos)));
        // Whole hours from 7 to 23, which is 17 entries. The id is zero-padded, so 7 gives
        // "07:00", and the label turns into a 12-hour form with its AM/PM marker when the centre
        // does not use 24 h.
        for (int h = 7; h <= 23; h++) {
            String hora = String.format(Locale.ROOT, "%02d:00", h);
            horas.add(new SpinnerItem(hora, Utils.StringHoraNormalARegional(hora)));
        }
        List<SpinnerItem> sexos = new ArrayList<>();
        // Sex ids are fixed lower-case words sent as they are; only the labels come from
        // resources.
        sexos.add(new SpinnerItem("", activity.getString(R.string.filtroTextoTodos)));
        sexos.add(new SpinnerItem("masculino", activity.getString(R.string.filtroTextoMasculino)));
        sexos.add(new SpinnerItem("femenino", activity.getString(R.string.filtroTextoFemenino)));
        sexos.add(new SpinnerItem("mixto", activity.getString(R.string.filtroTextoMixto)));

        final Spinner spinnerDeporte = AnyadirSpinner(contenedor, R.string.filtroTextoDeporte, itemsDeportes);
        List<SpinnerItem> itemsCentros = new ArrayList<>();
        itemsCentros.add(new SpinnerItem(0, activity.getString(R.string.filtroTextoTodos)));
        for (FichaDatosCentro centro : centros) {
            itemsCentros.add(new SpinnerItem(centro.GetIdCentro(), centro.GetNombre()));
        }
        // The centre spinner exists only when centros is not empty. Otherwise it stays null and
        // the callback sends 0 for the centre.
        final Spinner spinnerCentro = centros.isEmpty() ? null : AnyadirSpinner(contenedor, R.string.filtroTextoCentro, itemsCentros);
        final Spinner spinnerFecha = AnyadirSpinner(contenedor, R.string.filtroTextoFecha, fechas);
        final Spinner spinnerHoraDesde = AnyadirSpinner(contenedor, R.string.filtroTextoHoraDesde, horas);
        // Both hour spinners use the same list of entries, each through its own adapter.
        final Spinner spinnerHoraHasta = AnyadirSpinner(contenedor, R.string.filtroTextoHoraHasta, horas);
        // The level spinners start with only the "all levels" entry and get the sport's levels
        // when a sport is selected.
        final Spinner spinnerNivelDesde = AnyadirSpinner(contenedor, R.string.filtroTextoNivelDesde, Niveles(null));
        final Spinner spinnerNivelHasta = AnyadirSpinner(contenedor, R.string.filtroTextoNivelHasta, Niveles(null));
        final Spinner spinnerSexo = AnyadirSpinner(contenedor, R.string.filtroTextoSexo, sexos);

        spinnerDeporte.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is "all sports", which gives a null sport and so only "all levels".
                // Fresh adapters reset both level spinners to their first entry, so any level
                // picked for the previous sport is dropped.
                RegistroListadoDeportes deporte = position > 0 ? deportes.get(position - 1) : null;
                spinnerNivelDesde.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, Niveles(deporte)));
                spinnerNivelHasta.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, Niveles(deporte)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(activity);
        builder.setTitle(R.string.partidaTextoFiltrarPartidas);
        builder.setView(contenedor);
        // Cancel only closes the dialog; the listener is not called.
        builder.setNegativeButton(R.string.circuloBotonCancelar, null);
        builder.setPositiveButton(R.string.partidaTextoFiltrarPartidas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // Valor returns the selected SpinnerItem's id as an Object. The casts depend
                    // on how the lists above were built: Integer ids for sports and centres,
                    // String ids for every other spinner.
                    listener.onFiltroCargado((Integer) Valor(spinnerDeporte), spinnerCentro == null ? 0 : (Integer) Valor(spinnerCentro), (String) Valor(spinnerFecha),
                            (String) Valor(spinnerHoraDesde), (String) Valor(spinnerHoraHasta), (String) Valor(spinnerNivelDesde),
                            (String) Valor(spinnerNivelHasta), (String) Valor(spinnerSexo));
                }
            }
        });
        builder.show();
    }

    /**
     * Assumes a selection exists, which holds here because every spinner has at least its leading
     * "all" entry.
     */
    private static Object Valor(Spinner spinner)
    {
        return ((SpinnerItem) spinner.getSelectedItem()).Id();
    }

    /**
     * Runs the service calls off the main thread and opens the dialog from onPostExecute.
     */
    private class CargarDeportes extends AsyncTask<Void, Void, List<RegistroListadoDeportes>>
    {
        @Override
        protected List<RegistroListadoDeportes> doInBackground(Void... params)
        {
            try {
                // Centres are loaded before sports, and only for multi-centre sessions. An
                // Excepcion there also skips the sports call, so the result is an empty list.
                if (DatosSesion.GetMultiCentro()) {
                    centros = ServicioClub.ObtenerListadoCentrosPermitenAbrirPartidas(activity);
                }
                return ServicioClub.ObtenerDeportes(activity);
            } catch (Excepcion e) {
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(List<RegistroListadoDeportes> deportes)
        {
            // onPostExecute runs on the main thread, where Mostrar builds and shows the dialog.
            Mostrar(deportes);
        }
    }
}
