/*
 * Stateless static helpers that other classes call directly. JSON getters give "", 0, false or an
 * empty array for missing or null keys. Error codes map to string resources. Server dates and
 * times are parsed and then rendered with formats read from DatosSesion. Dialogs and toasts are
 * built here, and horizontal strips report taps back to an Actividad. Images load through
 * CargarImagen or CargarImagenFromConfig: the background step gets an address from a service
 * client, downloads and scales the bitmap, and hands it to a listener on the main thread. The date
 * helpers return their input unchanged when it does not parse.
 */
package es.caldevo.matchpoint.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.caldevo.matchpoint.BD.AdminSQLiteCentros;
import es.caldevo.matchpoint.appclient.Actividad;
import es.caldevo.matchpoint.appclient.DatosSesion;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.conector.ServicioControl;
import es.caldevo.matchpoint.library.Alerta.Alerta;
import es.caldevo.matchpoint.library.ListadoAvatares;
import es.caldevo.matchpoint.library.club.FichaDatosCentro;
import es.caldevo.matchpoint.library.partidas.RegistroJugadorPartida;
import es.caldevo.matchpoint.library.reservas.RegistroListadoHorarioDisponible;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers shared by the screens and the service clients: tolerant JSON reads, error texts
 * by code, dates and prices in the centre's regional format, dialogs, and pictures loaded by id.
 * The server sends dates as "d/M/yyyy" and times as "HH:mm".
 */
public class Utils
{
    /**
     * Under d and M, both one and two digits parse even with strict parsing, while text in any
     * other layout fails and yields null.
     */
    private static final String FORMATO_FECHA = "d/M/yyyy";
    private static final String FORMATO_HORA = "HH:mm";

    // ---------------- JSON ----------------

    public static String JSONObjectGetString(JSONObject json, String clave)
    {
        // A missing key, an explicit JSON null or a null object all give "". Without the isNull
        // check, optString would return the text "null" for a JSON null.
        if (json == null || !json.has(clave) || json.isNull(clave)) {
            return "";
        }
        return json.optString(clave, "");
    }

    public static int JSONObjectGetInt(JSONObject json, String clave)
    {
        // Same absence rules, returning 0. optInt also gives 0 for a value it cannot read as a
        // number, and a numeric string such as "12" gives 12.
        if (json == null || !json.has(clave) || json.isNull(clave)) {
            return 0;
        }
        return json.optInt(clave, 0);
    }

    public static boolean JSONObjectGetBool(JSONObject json, String clave)
    {
        // Same absence rules, returning false. optBoolean also accepts the strings "true" and
        // "false" in any case.
        if (json == null || !json.has(clave) || json.isNull(clave)) {
            return false;
        }
        return json.optBoolean(clave, false);
    }

    public static JSONArray JSONObjectGetJsonArray(JSONObject json, String clave)
    {
        // A null object, a missing key or a value that is not an array all give a new empty array,
        // so callers can loop without checking for null.
        JSONArray array = json == null ? null : json.optJSONArray(clave);
        return array == null ? new JSONArray() : array;
    }

    public static String ObtenerResponseString(HttpResponse response) throws Excepcion
    {
        try {
            // A response without a body reads as "". Any failure while reading, including a null
            // response, becomes Excepcion 902, which ObtenerMensajeErrorPorCodigo maps to
            // textoErrorRespuestaServidor.
            if (response.getEntity() == null) {
                return "";
            }
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            throw new Excepcion(902);
        }
    }

    // ---------------- errores ----------------

    /**
     * The text shown for an error code of Peticion or of a service client.
     */
    public static int ObtenerMensajeErrorPorCodigo(int codigo)
    {
        // Returns a string resource id, not text. Any code not listed, including 0 and negatives,
        // falls to textoErrorDesconocido.
        switch (codigo) {
            case 2: return R.string.textoErrorConexion;
            case 100: return R.string.textoErrorCargarNoticias;
            case 101: return R.string.textoErrorCargarNoticia;
            case 102: return R.string.textoErrorCargarCampeonatos;
            case 103: return R.string.textoErrorCargarCampeonato;
            case 104: return R.string.textoErrorCargarNiveles;
            case 105: return R.string.textoErrorCargarPosiciones;
            case 106: return R.string.textoErrorCargarConfiguracion;
            case 107: return R.string.textoErrorCargarDatosCentro;
            case 108: return R.string.textoErrorCargarDeportes;
            case 401: return R.string.textoErrorCargarConfiguracionRanking;
            case 402: return R.string.textoErrorCargarRanking;
            case 600: return R.string.textoErrorCargarEventos;
            case 601: return R.string.textoErrorApuntarseEvento;
            case 900: return R.string.textoErrorAutorizacion;
            case 901: return R.string.textoErrorServidor;
            case 902: return R.string.textoErrorRespuestaServidor;
            case 903: return R.string.textoErrorUsuarioContrasenya;
            case 1002: return R.string.textoErrorDebesIniciarSesion;
            case 10000: return R.string.textoCamposVaciosOCentroIncorrecto;
            default: return R.string.textoErrorDesconocido;
        }
    }

    // ---------------- textos ----------------

    public static boolean StringIsNullOrEmpty(String texto)
    {
        return texto == null || texto.isEmpty();
    }

    public static String capitalize(String texto)
    {
        // Null and "" come back unchanged. Only the first character is upper-cased and the rest is
        // kept, so "martes 15" gives "Martes 15", whereas CapitalizarString would also lower-case
        // the rest.
        if (StringIsNullOrEmpty(texto)) {
            return texto;
        }
        return texto.substring(0, 1).toUpperCase() + texto.substring(1);
    }

    /**
     * First letter upper case, the rest lower case: "RESERVAS" gives "Reservas".
     */
    public static String CapitalizarString(String texto)
    {
        if (StringIsNullOrEmpty(texto)) {
            return texto;
        }
        return texto.substring(0, 1).toUpperCase() + texto.substring(1).toLowerCase();
    }

    /**
     * The plain text of a description that may carry HTML: tags, entities and control characters
     * are dropped and blanks folded.
     */
    public static String QuitarTodosLosCaracteresRaros(String texto)
    {
        if (texto == null) {
            return "";
        }
        // Each removal leaves a space rather than nothing, so "a<br>b" gives "a b" and not "ab".
        // Entities are dropped rather than decoded, so "&amp;" becomes a blank. The last two steps
        // fold runs of blanks into one and trim the ends.
        return texto.replaceAll("<[^>]*>", " ")
                .replaceAll("&[a-zA-Z#0-9]+;", " ")
                .replaceAll("\\p{Cntrl}", " ")
                .replaceAll("\\s+", " ")
                .trim();
    }

    public static boolean isNumeric(String texto)
    {
        // One or more digits and nothing else, so "", "-1" and "1.5" all give false. There is no
        // length limit, so a text that passes may still not fit in an int.
        return texto != null && texto.matches("\\d+");
    }

    /**
     * A colour as Color.parseColor reads it: "#RRGGBB" or "#AARRGGBB".
     */
    public static boolean isHexadecimal(String texto)
    {
        // Exactly six or eight hex digits after '#', so "#fff" and colour names give false.
        return texto != null && texto.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})");
    }

    /**
     * Whole number of a text; "" or anything else that is not a number gives 0.
     */
    public static int ObtenerIntFromString(String texto)
    {
        try {
            // A null text throws at trim and is caught, so it also gives 0. " 12 " gives 12, while
            // "12a" and numbers beyond int range give 0.
            return Integer.parseInt(texto.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The id of the resource of that name in the given R class, or 0 when there is none.
     */
    public static int getResId(String nombre, Class<?> clase)
    {
        try {
            // Reads the static field by reflection, so the name must match the resource field
            // exactly, such as "icon_information" in R.drawable. A missing field, or one that
            // cannot be read as an int, gives 0.
            Field campo = clase.getDeclaredField(nombre);
            return campo.getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A card-payment address opens in the phone's browser, not inside the app, when it says so
     * with the parameter abrirFuera=true (or 1).
     */
    public static boolean ParsearUrlPagoDetectarSiAbrirFuera(String url)
    {
        if (url == null) {
            return false;
        }
        // Lower-cases with Locale.ROOT, so "abrirFuera=TRUE" matches whatever the device language.
        // The parameter is found anywhere in the address text.
        String minusculas = url.toLowerCase(Locale.ROOT);
        return minusculas.contains("abrirfuera=true") || minusculas.contains("abrirfuera=1");
    }

    /**
     * An amount with the centre's decimals and currency symbol, before or after the number.
     */
    public static String FormatearPrecioInternalizacion(double precio)
    {
        int decimales = DatosSesion.GetInternalizacion_NumeroDecimalesMoneda();
        // The pattern is "0" plus a point and one zero per decimal. With 2 decimals it is "0.00",
        // so 1234.5 shows as "1234,50" with a Spanish default locale or "1234.50" with an English
        // one. Zero or negative decimals leave "0", which rounds to a whole number, and no
        // grouping separator is ever added.
        StringBuilder patron = new StringBuilder("0");
        if (decimales > 0) {
            patron.append('.');
            for (int i = 0; i < decimales; i++) {
                patron.append('0');
            }
        }
        // The point in the pattern stands for the decimal separator, and the default locale's
        // symbols decide which character it becomes.
        String numero = new DecimalFormat(patron.toString(), DecimalFormatSymbols.getInstance(Locale.getDefault())).format(precio);
        String simbolo = DatosSesion.GetInternalizacion_SimboloMoneda();
        if (StringIsNullOrEmpty(simbolo)) {
            return numero;
        }
        // "izquierda" in any case puts the symbol directly before the number. Any other position
        // puts it after the number with one space between.
        if (DatosSesion.GetInternalizacion_PosicionMoneda().equalsIgnoreCase("izquierda")) {
            return simbolo + numero;
        }
        return numero + " " + simbolo;
    }

    // ---------------- fechas ----------------

    private static String FormatoFechaRegional()
    {
        // Falls back to "dd/MM/yyyy" when the centre has no date format configured.
        String formato = DatosSesion.GetInternalizacion_FormatoFecha();
        return StringIsNullOrEmpty(formato) ? "dd/MM/yyyy" : formato;
    }

    private static Date LeerFecha(String texto, String formato)
    {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formato, Locale.getDefault());
            // Strict parsing rejects out-of-range fields such as day 32 or month 13 instead of
            // rolling them into the next month. A null text throws at trim and is caught, so it
            // gives null as well. Text after a valid value is ignored by parse.
            sdf.setLenient(false);
            return sdf.parse(texto.trim());
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static Date StringToFechaDate(String fecha)
    {
        return LeerFecha(fecha, FORMATO_FECHA);
    }

    public static Date StringToFechaCompletaDate(String fechaHora)
    {
        // Expects the date, a single space and then the time, matching "d/M/yyyy HH:mm".
        return LeerFecha(fechaHora, FORMATO_FECHA + " " + FORMATO_HORA);
    }

    public static String FormateaHora(Date fecha)
    {
        // Formats in the device's time zone, the same one the parsers use, so a parsed "18:30"
        // formats back as "18:30".
        return new SimpleDateFormat(FORMATO_HORA, Locale.getDefault()).format(fecha);
    }

    /**
     * "d/M/yyyy" in the centre's date format; a text that is not such a date stays as it is.
     */
    public static String StringFechaNormalARegional(String fecha)
    {
        Date d = StringToFechaDate(fecha);
        // Parses and then reformats, so with the fallback pattern day 5 and month 3 come out
        // padded as 05 and 03.
        return d == null ? fecha : new SimpleDateFormat(FormatoFechaRegional(), Locale.getDefault()).format(d);
    }

    /**
     * "HH:mm" in 24 h or, when the centre uses 12 h, as "h:mm a".
     */
    public static String StringHoraNormalARegional(String hora)
    {
        Date d = LeerFecha(hora, FORMATO_HORA);
        // If the centre uses 24 h, or the text is not "HH:mm", the input comes back unchanged.
        // Otherwise "18:30" becomes "6:30" followed by the PM marker of the device language.
        if (d == null || DatosSesion.GetInternalizacion_FormatoHora24()) {
            return hora;
        }
        return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(d);
    }

    /**
     * "d/M/yyyy HH:mm" as regional date and time.
     */
    public static String StringFechaCompletaNormalARegional(String fechaHora)
    {
        Date d = StringToFechaCompletaDate(fechaHora);
        if (d == null) {
            return fechaHora;
        }
        // Splits the parsed value back into date and time texts so that each goes through its own
        // regional converter above.
        SimpleDateFormat hora = new SimpleDateFormat(FORMATO_HORA, Locale.getDefault());
        return StringFechaNormalARegional(new SimpleDateFormat(FORMATO_FECHA, Locale.getDefault()).format(d))
                + " " + StringHoraNormalARegional(hora.format(d));
    }

    /**
     * The regional date headed by its weekday: "martes 15/12/2026".
     */
    public static String StringFechaConDia(String fecha)
    {
        Date d = StringToFechaDate(fecha);
        if (d == null) {
            return fecha;
        }
        // The weekday name follows the device language while the date part follows the centre's
        // pattern.
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(d) + " " + StringFechaNormalARegional(fecha);
    }

    /**
     * The weekday and day of the month: "martes 15".
     */
    public static String StringFechaSoloDia(String fecha)
    {
        Date d = StringToFechaDate(fecha);
        // The day of the month here is unpadded, whatever date format the centre uses.
        return d == null ? fecha : new SimpleDateFormat("EEEE d", Locale.getDefault()).format(d);
    }

    /**
     * Whether the text "d/M/yyyy" is the same calendar day as the date.
     */
    public static boolean compararFechas(Date fecha, String texto)
    {
        Date otra = StringToFechaDate(texto);
        // A null date or unparsable text gives false rather than throwing.
        if (fecha == null || otra == null) {
            return false;
        }
        // Compares year and day of the year in the device's time zone, so the time of day in fecha
        // plays no part.
        Calendar a = Calendar.getInstance();
        a.setTime(fecha);
        Calendar b = Calendar.getInstance();
        b.setTime(otra);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    // ---------------- aspecto ----------------

    public static int obtenerColorPrincipal(Context context)
    {
        TypedValue valor = new TypedValue();
        // Resolves the theme attribute colorPrincipal, following references. A theme without that
        // attribute gives black.
        if (context.getTheme().resolveAttribute(R.attr.colorPrincipal, valor, true)) {
            return valor.data;
        }
        return Color.BLACK;
    }

    public static void cambiarColorStatusBar(Activity activity, int color)
    {
        // Window.setStatusBarColor needs API level 21 or later.
        activity.getWindow().setStatusBarColor(color);
    }

    public static void LimpiarCache(Context context)
    {
        BorrarDirectorio(context.getCacheDir());
    }

    private static void BorrarDirectorio(File directorio)
    {
        // A null directory, or one whose listing fails, returns without doing anything.
        File[] ficheros = directorio == null ? null : directorio.listFiles();
        if (ficheros == null) {
            return;
        }
        // Subfolders are emptied first so that their own delete can succeed, because File.delete
        // removes only empty directories. Failed deletes are ignored, and the cache directory
        // itself is kept.
        for (File f : ficheros) {
            if (f.isDirectory()) {
                BorrarDirectorio(f);
            }
            f.delete();
        }
    }

    // ---------------- dialogos ----------------

    public static AlertDialog.Builder ObtenerAlertDialogConTheme(Context context)
    {
        // A plain builder with the context's default theme. Every dialog built in this class and
        // in MenuFiltroPartidas goes through it.
        return new AlertDialog.Builder(context);
    }

    public static ProgressDialog ObtenerProgressDialogConTheme(Context context)
    {
        ProgressDialog dialogo = new ProgressDialog(context);
        // Back presses and outside taps cannot dismiss it, so whoever shows it must dismiss it.
        dialogo.setCancelable(false);
        return dialogo;
    }

    private static void MostrarDialogo(Activity activity, String mensaje, String titulo, int icono)
    {
        AlertDialog.Builder builder = ObtenerAlertDialogConTheme(activity);
        builder.setIcon(icono);
        // A null or empty title falls back to the app name, and the OK button only closes the
        // dialog.
        builder.setTitle(StringIsNullOrEmpty(titulo) ? activity.getString(R.string.app_name) : titulo);
        builder.setMessage(mensaje);
        builder.setPositiveButton(R.string.textoBotonOk, null);
        builder.show();
    }

    public static void MostrarAlertaAviso(Activity activity, String mensaje, String titulo)
    {
        MostrarDialogo(activity, mensaje, titulo, android.R.drawable.ic_dialog_alert);
    }

    public static void MostrarAlertaError(Activity activity, String mensaje, String titulo)
    {
        MostrarDialogo(activity, mensaje, titulo, android.R.drawable.ic_delete);
    }

    public static void MostrarAlertaSuccess(Activity activity, String mensaje, String titulo)
    {
        MostrarDialogo(activity, mensaje, titulo, android.R.drawable.ic_dialog_info);
    }

    public static void MostrarAlerta(Activity activity, String texto, Context context)
    {
        // Defaults to no title, a white background and the drawable named icon_information tinted
        // black.
        MostrarAlerta(activity, texto, "", context, "#FFFFFF", "icon_information", "#000000");
    }

    /**
     * A message at the top of the screen on the given background colour, with a drawable (by name)
     * in the given colour before the title.
     */
    public static void MostrarAlerta(Activity activity, String texto, String titulo, Context context, String colorFondo, String nombreIcono, String colorIcono)
    {
        View vista = activity.getLayoutInflater().inflate(R.layout.custom_toast, null);
        // Color.parseColor throws IllegalArgumentException on text it cannot read, so both colour
        // arguments must be valid colour strings.
        vista.setBackgroundColor(Color.parseColor(colorFondo));
        TextView textView = vista.findViewById(R.id.tvtoast);
        textView.setText(StringIsNullOrEmpty(titulo) ? texto : titulo + " " + texto);
        // The icon is looked up by name, and an unknown name leaves the text without an icon.
        // mutate gives this drawable its own state, so the tint does not spread to other uses of
        // the same resource.
        int idIcono = getResId(nombreIcono, R.drawable.class);
        if (idIcono != 0) {
            Drawable icono = context.getResources().getDrawable(idIcono, null).mutate();
            icono.setColorFilter(Color.parseColor(colorIcono), PorterDuff.Mode.SRC_IN);
            textView.setCompoundDrawablesWithIntrinsicBounds(icono, null, null, null);
        }
        // A toast with a custom view, placed at the top across the full width and shown for the
        // long duration.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(vista);
        toast.show();
    }

    /**
     * Lets the user pick one of the centres; the listener is told its position in the list.
     */
    public static void MostrarCentros(Activity activity, final OnObtenerListadoCentros listener, List<FichaDatosCentro> centros)
    {
        // Names are copied in list order, so the position passed to the listener indexes the same
        // centros list.
        String[] nombres = new String[centros.size()];
        for (int i = 0; i < nombres.length; i++) {
            nombres[i] = centros.get(i).GetNombre();
        }
        AlertDialog.Builder builder = ObtenerAlertDialogConTheme(activity);
        builder.setTitle(R.string.menuTextoCentros);
        builder.setItems(nombres, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onItemSeleccionado(which);
            }
        });
        builder.show();
    }

    // ---------------- alertas ----------------

    /**
     * Keeps a push alert on the phone (table "alerta"), replacing an earlier copy of the same one.
     */
    public static void GuardarAlertaEnBD(Alerta alerta, Context context)
    {
        // Opens the "centros" database at version 1. Deleting by id before inserting keeps a
        // single row per alert id, and the database is closed once the insert is done.
        SQLiteDatabase bd = new AdminSQLiteCentros(context, "centros", null, 1).getWritableDatabase();
        ContentValues registro = new ContentValues();
        registro.put("id", alerta.GetId());
        registro.put("fecha", alerta.GetFecha());
        registro.put("titulo", alerta.GetTitulo());
        registro.put("mensaje", alerta.GetMensaje());
        registro.put("tipo", alerta.GetMessageType());
        registro.put("contenido", alerta.GetMessageContent());
        bd.delete("alerta", "id=?", new String[]{String.valueOf(alerta.GetId())});
        bd.insert("alerta", null, registro);
        bd.close();
    }

    // ---------------- tiras horizontales ----------------

    /**
     * Fills the horizontal strip of the screen with one entry per text, marks the one chosen, and
     * tells the screen (itemLinearLayoutHorizontalSelected) which one is tapped. Entries that are
     * not available are struck through and cannot be chosen.
     */
    private static void CargarEnLinearLayoutHorizontalmente(List<String> textos, List<Boolean> disponibles, int idLinearLayout, final Actividad actividad, final int indiceSeccion, int indiceSeleccionado)
    {
        final LinearLayout linearLayout = actividad.findViewById(idLinearLayout);
        // Emptying the layout first means repeated calls replace the entries instead of adding to
        // them. textos and disponibles must line up index by index, and disponibles needs at least
        // as many items as textos.
        linearLayout.removeAllViews();
        // 6 dp in pixels. Each entry gets 12 dp of padding at the sides and 6 dp at top and
        // bottom, plus a 6 dp margin on its left, top and bottom.
        int margen = (int) (6 * actividad.getResources().getDisplayMetrics().density);
        for (int i = 0; i < textos.size(); i++) {
            final int indice = i;
            LinearLayout elemento = new LinearLayout(actividad);
            elemento.setOrientation(LinearLayout.VERTICAL);
            elemento.setPadding(margen * 2, margen, margen * 2, margen);
            LinearLayout.LayoutParams parametros = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parametros.setMargins(margen, margen, 0, margen);
            elemento.setLayoutParams(parametros);
            TextView texto = new TextView(actividad);
            texto.setText(textos.get(i));
            elemento.addView(texto);
            // The chosen index is marked even when that entry is unavailable. An index outside the
            // list marks nothing.
            Marcar(elemento, i == indiceSeleccionado);
            if (!disponibles.get(i)) {
                texto.setPaintFlags(texto.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                texto.setTextColor(Color.GRAY);
            } else {
                elemento.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-marks only the children that have click listeners, which are the
                        // available ones, so the tapped entry becomes the only marked one among
                        // them and struck-through entries keep their look.
                        for (int j = 0; j < linearLayout.getChildCount(); j++) {
                            if (linearLayout.getChildAt(j).hasOnClickListeners()) {
                                Marcar((LinearLayout) linearLayout.getChildAt(j), j == indice);
                            }
                        }
                        // Reports the caller's section together with the tapped index, which is
                        // the entry's position in the input list.
                        actividad.itemLinearLayoutHorizontalSelected(indiceSeccion, indice);
                    }
                });
            }
            linearLayout.addView(elemento);
        }
    }

    /**
     * An entry of a strip as chosen (white on the dark background) or not.
     */
    private static void Marcar(LinearLayout elemento, boolean elegido)
    {
        // Expects the entry's first child to be its TextView, which is how
        // CargarEnLinearLayoutHorizontalmente builds it.
        elemento.setBackgroundResource(elegido ? R.drawable.elemento_listado_pulsado2 : R.drawable.elemento_listado);
        ((TextView) elemento.getChildAt(0)).setTextColor(elegido ? Color.WHITE : Color.DKGRAY);
    }

    /**
     * Dates "d/M/yyyy" as weekday and day.
     */
    public static void CargarFechasEnLinearLayoutHorizontalmente(List<String> fechas, int idLinearLayout, Actividad actividad, int indiceSeccion, int indiceSeleccionado)
    {
        List<String> textos = new ArrayList<>();
        for (String fecha : fechas) {
            textos.add(capitalize(StringFechaSoloDia(fecha)));
        }
        // Every date entry is available.
        CargarEnLinearLayoutHorizontalmente(textos, Collections.nCopies(textos.size(), true), idLinearLayout, actividad, indiceSeccion, indiceSeleccionado);
    }

    /**
     * Durations in minutes.
     */
    public static void CargarDuracionesEnLinearLayoutHorizontalmente(List<String> duraciones, int idLinearLayout, Actividad actividad, int indiceSeccion, int indiceSeleccionado)
    {
        List<String> textos = new ArrayList<>();
        for (String duracion : duraciones) {
            // Each duration is trimmed and given a suffix, so " 90" shows as "90 min".
            textos.add(duracion.trim() + " min");
        }
        CargarEnLinearLayoutHorizontalmente(textos, Collections.nCopies(textos.size(), true), idLinearLayout, actividad, indiceSeccion, indiceSeleccionado);
    }

    /**
     * Start times; those taken cannot be chosen.
     */
    public static void CargarHorasEnLinearLayoutHorizontalmente(List<RegistroListadoHorarioDisponible> horarios, int idLinearLayout, Actividad actividad, int indiceSeccion, int indiceSeleccionado)
    {
        List<String> textos = new ArrayList<>();
        List<Boolean> disponibles = new ArrayList<>();
        for (RegistroListadoHorarioDisponible horario : horarios) {
            // Each hour shows in the centre's 12 h or 24 h form, and its free flag decides whether
            // it can be tapped.
            textos.add(StringHoraNormalARegional(horario.getHora()));
            disponibles.add(horario.isDisponible());
        }
        CargarEnLinearLayoutHorizontalmente(textos, disponibles, idLinearLayout, actividad, indiceSeccion, indiceSeleccionado);
    }

    /**
     * Scrolls the strip so that its entry of that position shows; a position outside it does
     * nothing.
     */
    public static void scrollToSelectedItem(final HorizontalScrollView scrollView, final ViewGroup linearLayout, final int indice)
    {
        // Checked before posting, so an index outside the strip returns at once.
        if (indice < 0 || indice >= linearLayout.getChildCount()) {
            return;
        }
        // Posting runs the scroll on a later turn of the main loop, after entries added just
        // before have been laid out. The scroll brings the entry's left edge to the strip's left
        // edge.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(linearLayout.getChildAt(indice).getLeft(), 0);
            }
        });
    }

    /**
     * Every player of a class or match, with picture and name.
     */
    public static void CargarVerAvataresJugadores(RegistroJugadorPartida[] jugadores, Activity activity)
    {
        ListView lista = new ListView(activity);
        // ListadoAvatares supplies one row per player, and the dialog only offers OK.
        lista.setAdapter(new ListadoAvatares(activity, jugadores));
        AlertDialog.Builder builder = ObtenerAlertDialogConTheme(activity);
        builder.setTitle(capitalize(activity.getString(R.string.ReservasTextoJugadores)));
        builder.setView(lista);
        builder.setPositiveButton(R.string.textoBotonOk, null);
        builder.show();
    }

    // ---------------- imagenes ----------------

    /**
     * A round picture with the initials of the name, for players without a photo.
     */
    public static Bitmap ObtenerAvatar(Context context, String nombre)
    {
        // Draws on a fixed 100 by 100 pixel bitmap: a filled circle in the theme's main colour,
        // then the initials in white at text size 40.
        int lado = 100;
        Bitmap bitmap = Bitmap.createBitmap(lado, lado, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint pincel = new Paint(Paint.ANTI_ALIAS_FLAG);
        pincel.setColor(obtenerColorPrincipal(context));
        canvas.drawCircle(lado / 2f, lado / 2f, lado / 2f, pincel);
        StringBuilder iniciales = new StringBuilder();
        if (nombre != null) {
            // Takes the first letter of the first two words, so "first second third" gives "FS". A
            // single word gives one letter, and a null or blank name leaves the circle without
            // text.
            for (String parte : nombre.trim().split("\\s+")) {
                if (!parte.isEmpty() && iniciales.length() < 2) {
                    iniciales.append(Character.toUpperCase(parte.charAt(0)));
                }
            }
        }
        pincel.setColor(Color.WHITE);
        pincel.setTextSize(40);
        pincel.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are centred vertically on the middle.
        canvas.drawText(iniciales.toString(), lado / 2f, lado / 2f - (pincel.descent() + pincel.ascent()) / 2, pincel);
        return bitmap;
    }

    /**
     * Downloads a picture and scales it to the width and height asked for; 0 in one of them keeps
     * the proportion, 0 in both keeps the size. Null when it cannot be had.
     */
    private static Bitmap DescargarBitmap(String uri, int ancho, int alto)
    {
        try {
            // A blocking network call, so it has to run off the main thread, as the CargarImagen
            // tasks do.
            HttpURLConnection conexion = (HttpURLConnection) new URL(uri).openConnection();
            Bitmap bitmap;
            try (InputStream entrada = conexion.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(entrada);
            } finally {
                // try-with-resources closes the stream first, and then the connection is
                // disconnected whether decoding worked or not.
                conexion.disconnect();
            }
            // A stream that does not decode gives null. When both sizes are 0 or less, the bitmap
            // is returned at its own size.
            if (bitmap == null || (ancho <= 0 && alto <= 0)) {
                return bitmap;
            }
            if (ancho <= 0) {
                // Derives the missing side from the image's proportion. A 400x200 image asked for
                // height 100 gets width 400*100/200 = 200. The integer product is taken before
                // dividing, and Math.max keeps each side at least 1 pixel.
                ancho = Math.max(1, bitmap.getWidth() * alto / bitmap.getHeight());
            } else if (alto <= 0) {
                alto = Math.max(1, bitmap.getHeight() * ancho / bitmap.getWidth());
            }
            return Bitmap.createScaledBitmap(bitmap, ancho, alto, true);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A file of the configuration server (a centre's logo or login background), waited for.
     */
    public static Bitmap ObtenerImagenFromConfig(Context context, int idFichero, int ancho, int alto)
    {
        // Ids of 0 or less are never requested. An Excepcion while resolving the file address also
        // gives null.
        if (idFichero <= 0) {
            return null;
        }
        try {
            return DescargarBitmap(ServicioControl.ObtenerUriFichero(idFichero, context), ancho, alto);
        } catch (Excepcion e) {
            return null;
        }
    }

    /**
     * A picture of the club's server, waited for.
     */
    private static Bitmap ObtenerImagen(Context context, int idImagen, int ancho, int alto)
    {
        // Same rules as ObtenerImagenFromConfig, but the address comes from ServicioClub.
        if (idImagen <= 0) {
            return null;
        }
        try {
            return DescargarBitmap(ServicioClub.ObtenerUriImagen(idImagen, context), ancho, alto);
        } catch (Excepcion e) {
            return null;
        }
    }

    public static void DescargarImagen(ImageView imageView, int idImagen, Context context)
    {
        // Width and height of 0 keep the downloaded size.
        DescargarImagen(imageView, idImagen, 0, 0, context);
    }

    /**
     * Shows a picture of the club's server in the view once it has been loaded; ids of 0 or less
     * leave the view as it is.
     */
    public static void DescargarImagen(final ImageView imageView, int idImagen, int ancho, int alto, Context context)
    {
        // Returns without starting a task, so the view keeps its current image.
        if (idImagen <= 0) {
            return;
        }
        new CargarImagen(context, idImagen, new OnImagenCargadaListener() {
            @Override
            public void onImagenCargada(ImagenCargadaEventArgs e) {
                // A failed load keeps whatever the view already showed.
                if (e.GetImagen() != null) {
                    imageView.setImageBitmap(e.GetImagen());
                }
            }
        }).execute(ancho, alto);
    }

    /**
     * Loads a picture of the club's server by id; execute(ancho, alto).
     */
    public static class CargarImagen extends AsyncTask<Integer, Void, Bitmap>
    {
        /**
         * Protected so that CargarImagenFromConfig can reuse them with another source of files.
         */
        protected final Context context;
        protected final int idImagen;
        private final OnImagenCargadaListener listener;

        public CargarImagen(Context context, int idImagen, OnImagenCargadaListener listener)
        {
            this.context = context;
            this.idImagen = idImagen;
            this.listener = listener;
        }

        @Override
        protected Bitmap doInBackground(Integer... medidas)
        {
            // Expects exactly two values, width and then height. Passing fewer throws
            // ArrayIndexOutOfBoundsException on the background thread.
            return ObtenerImagen(context, idImagen, medidas[0], medidas[1]);
        }

        @Override
        protected void onPostExecute(Bitmap imagen)
        {
            if (listener != null) {
                // Reports even when the bitmap is null, so listeners have to handle a failed load.
                listener.onImagenCargada(new ImagenCargadaEventArgs(idImagen, imagen));
            }
        }
    }

    /**
     * Loads a file of the configuration server by id; execute(ancho, alto).
     */
    public static class CargarImagenFromConfig extends CargarImagen
    {
        public CargarImagenFromConfig(Context context, int idFichero, OnImagenCargadaListener listener)
        {
            // The configuration file id is stored as idImagen and reported back under that name.
            super(context, idFichero, listener);
        }

        @Override
        protected Bitmap doInBackground(Integer... medidas)
        {
            // Only the source changes: the file address comes from ServicioControl instead of
            // ServicioClub, and delivery to the listener is inherited.
            return ObtenerImagenFromConfig(context, idImagen, medidas[0], medidas[1]);
        }
    }
}
