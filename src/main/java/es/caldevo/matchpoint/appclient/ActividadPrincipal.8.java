package es.caldevo.matchpoint.appclient;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

import es.caldevo.matchpoint.BD.AdminSQLiteCentros;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.RespuestaObtenerInformacionApp;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.library.AlertasCentro.AlertasCentroHtml;
import es.caldevo.matchpoint.library.AlertasCentro.OnBotonOkSeleccionadoAlerta;
import es.caldevo.matchpoint.library.club.FichaDatosCentro;
import es.caldevo.matchpoint.library.club.FichaTiempo;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class ActividadPrincipal extends Actividad implements Serializable, OnMapReadyCallback {
    private SharedPreferences sP;

    private int currentView;
    private ProgressDialog progressDialog;
    private FichaDatosCentro fichaDatosCentro;





    private class ConfigurarAplicacion extends AsyncTask<String, Void, RespuestaObtenerInformacionApp> {
        int codError = 0;

        protected RespuestaObtenerInformacionApp doInBackground(String... params) {
            try {
                return Config.ConfigurarAplicacion(ActividadPrincipal.this, params[0]);
            } catch (Excepcion e) {
                codError = e.getError();
            }
            return null;
        }

        protected void onPostExecute(final RespuestaObtenerInformacionApp resultado) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }

            if (resultado == null) {
                AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(ActividadPrincipal.this);
                builder.setMessage(Utils.ObtenerMensajeErrorPorCodigo(codError));
                builder.setPositiveButton(R.string.textoBotonOk, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (!Config.GetEsGenerica(ActividadPrincipal.this) && !Config.GetEsGenericaMugendo(ActividadPrincipal.this) && !Config.GetEsGenericaEMS(ActividadPrincipal.this) && !Config.GetEsGenericaAIProfessor(ActividadPrincipal.this))
                            finish();
                    }
                });
                AlertDialog dlg = builder.create();
                dlg.show();
            } else {
                setTheme(Config.GetTema());

                PackageInfo pInfo = null;
                try {
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                }

                Boolean continuar = true;
                if (pInfo != null) {
                    final String packageName = pInfo.packageName;
                    int version = pInfo.versionCode;
                    if (version < Config.GetAppVersion()) {
                        continuar = false;
                        AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(ActividadPrincipal.this);
                        builder.setMessage(R.string.textoAdvertenciaNuevaVersion);
                        builder.setPositiveButton(R.string.textoBotonSi, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (android.content.ActivityNotFoundException exception) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                }
                                finish();
                            }

                        });
                        builder.setNegativeButton(R.string.textoBotonNo, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        AlertDialog dlg = builder.create();
                        dlg.show();
                    }
                }

                if (continuar) {
                    solicitarLosPermisos();

                    if (Config.GetGuid().equals("perfectfit")) {
                        Locale locale = new Locale("es");
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                    }


                    setContentView(R.layout.login);
                    currentView = R.layout.login;

                    Utils.cambiarColorStatusBar(ActividadPrincipal.this, Utils.obtenerColorPrincipal(ActividadPrincipal.this));



                    if (DatosSesion.GetDisponibleRegistro())
                        ((LinearLayout) findViewById(R.id.login_layoutRegistro)).setVisibility(android.view.View.VISIBLE);
                    if (DatosSesion.GetDisponibleLogin()) {
                        ((LinearLayout) findViewById(R.id.login_layoutLogin)).setVisibility(android.view.View.VISIBLE);
                    }
                    if (DatosSesion.GetDisponibleAccesoInvitado()) {
                        ((LinearLayout) findViewById(R.id.login_layoutInvitado)).setVisibility(android.view.View.VISIBLE);
                    }
                    if (DatosSesion.GetDisponibleLoginFacebook())
                        ((LinearLayout) findViewById(R.id.login_layoutFacebook)).setVisibility(android.view.View.VISIBLE);

                    if (DatosSesion.GetDisponibleAccesoInvitado() &&
                            !DatosSesion.GetDisponibleLogin() &&
                            !DatosSesion.GetDisponibleRegistro() &&
                            !DatosSesion.GetDisponibleLoginFacebook())
                        ((Button) findViewById(R.id.login_buttonLogin)).setText(getString(R.string.loginBotonConfirmar));

                    final CheckBox guardarPass = (CheckBox) findViewById(R.id.login_checkBoxGuardarContrasenya);
                    EditText editTextPassword = (EditText) findViewById(R.id.login_editTextPassword);
                    EditText editTextUsuario = (EditText) findViewById(R.id.login_editTextUsuario);

                    if (!DatosSesion.GetTextoIdentificadorUsuario().isEmpty())
                        editTextUsuario.setHint(DatosSesion.GetTextoIdentificadorUsuario());

                    sP = getSharedPreferences("data", Context.MODE_PRIVATE);
                    final String password = obtenerPassLoginConGuid(Config.GetGuid());
                    boolean guardar = sP.getBoolean("recordar", false);
                    final String usuario = obtenerUsuarioLoginConGuid(Config.GetGuid());
                    if (guardar) {
                        guardarPass.setChecked(true);
                        editTextPassword.setText(password);
                    }
                    if (!Utils.StringIsNullOrEmpty(usuario)) {
                        editTextUsuario.setText(usuario);
                    }

                    try {
                        AdminSQLiteCentros admin = new AdminSQLiteCentros(ActividadPrincipal.this, "centros", null, 1);
                        SQLiteDatabase bd = admin.getWritableDatabase();
                        ContentValues registro = new ContentValues();
                        registro.put("tema", resultado.GetTema());
                        registro.put("nombre", resultado.GetNombreCentro());
                        registro.put("uri", resultado.GetUriCentro());
                        registro.put("web", resultado.GetWebCentro());
                        registro.put("telefono", resultado.GetTelefonoCentro());
                        registro.put("mail", resultado.GetEmailCentro());
                        registro.put("version_android", resultado.GetAppVersion());
                        registro.put("id_logo", resultado.GetIdLogo());
                        registro.put("tiempo_espera", resultado.GetTiempoEspera());
                        registro.put("app_activa", true);
                        registro.put("guid", resultado.GetGuid());
                        registro.put("usuario", usuario);
                        registro.put("pass", password);
                        bd.delete("centro", "guid=?", new String[]{String.valueOf(resultado.GetGuid())});
                        bd.insert("centro", null, registro);
                        bd.close();

                        ActivityManager actManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> runningTasks = actManager.getRunningTasks(1);
                        ComponentName componentInfo = runningTasks.get(0).topActivity;
                    } catch (Exception e) {
                        Log.i("", "++++++++++++++ error guardando la centro en la base de datos");
                    }

                    int idLogo = Config.GetIdLogo();
                    if (idLogo > 0) {
                        OnImagenCargadaListener listenerImagen = new OnImagenCargadaListener() {
                            @Override
                            public void onImagenCargada(ImagenCargadaEventArgs e) {
                                cargarImagenFondo();

                                Bitmap bitmap = e.GetImagen();
                                if (bitmap != null) {
                                    ((ImageView) findViewById(R.id.login_imageViewLogo)).setImageBitmap(bitmap);
                                    Config.SetLogo(bitmap);
                                    if (DatosSesion.GetDisponibleAccesoInvitado() &&
                                            !DatosSesion.GetDisponibleLogin() &&
                                            !DatosSesion.GetDisponibleRegistro() &&
                                            !DatosSesion.GetDisponibleLoginFacebook())
                                        ((Button) findViewById(R.id.login_buttonLogin)).performClick();
                                }
                            }
                        };
                        new Utils.CargarImagenFromConfig(ActividadPrincipal.this, idLogo, listenerImagen).execute(0, 150);
                    }

                    String textoCondiciones = String.format("%s-UGC", Config.GetGuid());
                    boolean aceptadasLasCondiciones = sP.getBoolean(textoCondiciones, false);

                    if (!DatosSesion.GetLegalidad_URLPoliticaCondicionesGeneralesDeUso().isEmpty() && !aceptadasLasCondiciones) {
                        String textoAlerta = getString(R.string.textoDebesAceptarLasCondicionesDeUso);

                        OnBotonOkSeleccionadoAlerta listener = new OnBotonOkSeleccionadoAlerta() {
                            @Override
                            public void onBotonOkAlertaSeleccionado() {
                                SharedPreferences.Editor editor = sP.edit();
                                editor.putBoolean(String.format("%s-UGC", Config.GetGuid()), true);
                                editor.apply();
                                mostrarAlertaInicioAplicacion(usuario, password);
                            }
                        };
                        new AlertasCentroHtml(textoAlerta, ActividadPrincipal.this, listener);
                    } else {
                        mostrarAlertaInicioAplicacion(usuario, password);
                    }
                }
            }
        }
    }

    private class CargarDatosConfiguracion extends AsyncTask<Void, Void, FichaDatosCentro> {
        private int error = 1;

        @Override
        protected FichaDatosCentro doInBackground(Void... params) {
            try {
                return ServicioClub.ObtenerDatosDelCentro(0, ActividadPrincipal.this);
            } catch (Excepcion e) {
                error = e.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final FichaDatosCentro centro) {
            if (centro != null) {
                fichaDatosCentro = centro;

                ImageButton imageButton_FaceBook = (ImageButton) findViewById(R.id.configuracion_imageButton_FaceBook);
                ImageButton imageButton_Mail = (ImageButton) findViewById(R.id.configuracion_imageButton_Mail);
                ImageButton imageButton_Phone = (ImageButton) findViewById(R.id.configuracion_imageButton_Phone);
                ImageButton imageButton_Twitter = (ImageButton) findViewById(R.id.configuracion_imageButton_Twitter);
                ImageButton imageButton_Web = (ImageButton) findViewById(R.id.configuracion_imageButton_WWW);
                ImageButton imageButton_Ludoteca = (ImageButton) findViewById(R.id.configuracion_imageViewLudoteca);
                ImageButton imageButton_Gym = (ImageButton) findViewById(R.id.configuracion_imageViewGym);
                ImageButton imageButton_Parking = (ImageButton) findViewById(R.id.configuracion_imageViewParking);
                ImageButton imageButton_Bar = (ImageButton) findViewById(R.id.configuracion_imageViewBar);
                ImageButton imageButton_SPA = (ImageButton) findViewById(R.id.configuracion_imageViewSpa);
                ImageButton imageButton_Tienda = (ImageButton) findViewById(R.id.configuracion_imageViewTienda);
                ImageButton imageButton_Rent = (ImageButton) findViewById(R.id.configuracion_imageViewRent);
                ImageButton imageButton_Otros = (ImageButton) findViewById(R.id.configuracion_imageViewOtros);

                imageButton_FaceBook.setTag(centro.GetFacebook());
                imageButton_Web.setTag(centro.GetWeb());
                imageButton_Twitter.setTag(centro.GetTwitter());
                imageButton_Phone.setTag(centro.GetTelefono());
                imageButton_Mail.setTag(centro.GetEmail());

                imageButton_Otros.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(ActividadPrincipal.this);
                        builder.setMessage(centro.getServicios_otros_descripcion());
                        builder.setPositiveButton(R.string.textoBotonOk, null);
                        AlertDialog dlg = builder.create();
                        dlg.show();
                    }
                });

                if (centro.GetTelefono().isEmpty()) {
                    imageButton_Phone.setEnabled(false);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Phone);
                    imageButton_Phone.setAlpha(0.7f);
                }
                if (centro.GetEmail().isEmpty()) {
                    imageButton_Mail.setEnabled(false);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Mail);
                    imageButton_Mail.setAlpha(0.7f);
                }
                if (centro.GetWeb().isEmpty()) {
                    imageButton_Web.setEnabled(false);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Web);
                    imageButton_Web.setAlpha(0.7f);
                }
                if (centro.GetFacebook().isEmpty()) {
                    imageButton_FaceBook.setEnabled(false);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_FaceBook);
                    imageButton_FaceBook.setAlpha(0.7f);
                }
                if (centro.GetTwitter().isEmpty()) {
                    imageButton_Twitter.setEnabled(false);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Twitter);
                    imageButton_Twitter.setAlpha(0.7f);
                }

                    if (!centro.isServicios_gimnasio()) {
                    imageButton_Gym.setEnabled(false);
                    imageButton_Gym.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Gym);

                }
                if (!centro.isServicios_alquilerRaquetas()) {
                    imageButton_Rent.setEnabled(false);
                    imageButton_Rent.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Rent);
                }
                if (!centro.isServicios_bar() && !centro.isServicios_restaurante()) {
                    imageButton_Bar.setEnabled(false);
                    imageButton_Bar.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Bar);
                }
                if (!centro.isServicios_ludoteca()) {
                    imageButton_Ludoteca.setEnabled(false);
                    imageButton_Ludoteca.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Ludoteca);
                }
                if (!centro.isServicios_otros()) {
                    imageButton_Otros.setEnabled(false);
                    imageButton_Otros.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Otros);

                }
                if (!centro.isServicios_tienda()) {
                    imageButton_Tienda.setEnabled(false);
                    imageButton_Tienda.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Tienda);

                }
                if (!centro.isServicios_parking()) {
                    imageButton_Parking.setEnabled(false);
                    imageButton_Parking.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_Parking);
                }

                if (!centro.isServicios_spa()) {
                    imageButton_SPA.setEnabled(false);
                    imageButton_SPA.setAlpha(0.7f);
                    ActividadDatosCentro.setImageButtonEnabled(imageButton_SPA);
                }
                try {
                    MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.fragment_mapa);
                    mapFragment.getMapAsync(ActividadPrincipal.this);
                    new CargarTiempo(Double.valueOf(centro.GetGpsLatitud()), Double.valueOf(centro.GetGpsLongitud())).execute();

                } catch (Exception ex) {
                    Log.i("+++++++", "++++++++++++" + ex.toString());
                } catch (Error e) {
                    Log.i("+++++++", "++++++++++++" + e.toString());
                }
            }
            progressDialog.dismiss();
        }
    }

    private class CargarTiempo extends AsyncTask<Void, Void, FichaTiempo> {
        double latitud;
        double longitud;

        CargarTiempo(double latitudEntrada, double longitudEntrada) {
            latitud = latitudEntrada;
            longitud = longitudEntrada;
        }

        @Override
        protected FichaTiempo doInBackground(Void... params) {
            try {
                return ServicioClub.ObtenerTiempo(latitud, longitud, Locale.getDefault().getLanguage(), "YOUR_WEATHER_API_KEY", ActividadPrincipal.this);
            } catch (Excepcion e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(FichaTiempo resultado) {
            if (resultado != null) {
                try {
                    TextView textoTemperatura = (TextView) findViewById(R.id.configuracion_textViewTemperatura);
                    TextView textDescripcionTiempo = (TextView) findViewById(R.id.configuracion_textViewDescripcionTiempo);
                    ImageView imagenTiempo = (ImageView) findViewById(R.id.configuracion_imageViewIcono);
                    textDescripcionTiempo.setText((int) Float.parseFloat(resultado.GetTemperatura()) + " ºC");
                    textDescripcionTiempo.setTag((int) Float.parseFloat(resultado.GetTemperatura()));
                    textoTemperatura.setText(resultado.GetDescripcion());
                    String icono = "w_" + resultado.GetNombreIcono();
                    int iconoInt = getResources().getIdentifier(icono, "drawable", getPackageName());
                    imagenTiempo.setImageDrawable(getResources().getDrawable(iconoInt));
                } catch (Exception ex) {
                    Log.i("", "+++++++++ Error : " + ex);
                }
            }
        }
    }

}
