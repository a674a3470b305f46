package es.caldevo.matchpoint.appclient;

import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

import es.caldevo.matchpoint.BD.AdminSQLiteCentros;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.RespuestaObtenerInformacionApp;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.conector.ServicioControl;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.conector.ServicioRanking;
import es.caldevo.matchpoint.library.Alerta.Alerta;
import es.caldevo.matchpoint.library.ControlesPropios.ExpandedListView;
import es.caldevo.matchpoint.library.ListadoGenericaMugendo;
import es.caldevo.matchpoint.library.ListadoRankingHome;
import es.caldevo.matchpoint.library.MatrizCentros;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActividadHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActualidadHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroPartidaHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroSliderHome;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRankingHome;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class ActividadPrincipal extends Actividad implements Serializable, OnMapReadyCallback {

    private int currentView;

    private ProgressDialog progressDialog;

    private SharedPreferences sP;

    private class VolverACargarConfiguracion extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            DatosSesion.ObtenerDatosSesion(ActividadPrincipal.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            progressDialog.dismiss();
            CargarMenuPrincipal();
        }
    }

    private class CargarObtenerCentrosGenericaAIProfessor extends AsyncTask<String, Void, List<RespuestaObtenerInformacionApp>> {

        @Override
        protected List<RespuestaObtenerInformacionApp> doInBackground(String... arg) {
            List<RespuestaObtenerInformacionApp> data = null;
            try {
                data = ServicioControl.LocalizarAppsGrupo(arg[0], "AIPROFESSOR", ActividadPrincipal.this);
            } catch (Excepcion excepcion) {
            }
            return data;
        }

        @Override
        protected void onPostExecute(final List<RespuestaObtenerInformacionApp> centros) {
            if (centros == null) {
                progressDialog.dismiss();
                return;
            }
            ScrollView scrollViewResultado = (ScrollView) findViewById(R.id.generica_scrollViewResultadosGenerica);
            ListView listViewResultados = (ListView) findViewById(R.id.generica_listViewResultadosGenerica);
            GridView gridViewResultados = (GridView) findViewById(R.id.generica_gridViewCentros);
            TextView txtResultados = (TextView) findViewById(R.id.generica_textViewResultadoBusqueda);
            // rellenar lista centros inicial
            scrollViewResultado.setVisibility(View.VISIBLE);
            listViewResultados.setVisibility(View.GONE);
            txtResultados.setText(String.format(Locale.getDefault(), "%s (%d)", getString(R.string.clubstextoResultadosBusqueda), centros.size()));
            gridViewResultados.setAdapter(new MatrizCentros(ActividadPrincipal.this, centros, false));
            gridViewResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    RespuestaObtenerInformacionApp datosCentro = centros.get(position);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    progressDialog.show();
                    new ConfigurarAplicacion().execute(datosCentro.GetGuid());
                }
            });
            progressDialog.dismiss();
            if (centros.size() > 0) {
                txtResultados.setVisibility(View.VISIBLE);
                gridViewResultados.setVisibility(View.VISIBLE);
            } else {
                txtResultados.setVisibility(View.GONE);
                gridViewResultados.setVisibility(View.GONE);
            }
        }
    }

    private class CargarObtenerCentrosGenericaEMS extends AsyncTask<String, Void, List<RespuestaObtenerInformacionApp>> {

        @Override
        protected List<RespuestaObtenerInformacionApp> doInBackground(String... arg) {
            List<RespuestaObtenerInformacionApp> data = null;
            try {
                data = ServicioControl.LocalizarAppsGrupo(arg[0], "EMS", ActividadPrincipal.this);
            } catch (Excepcion excepcion) {
            }
            return data;
        }

        @Override
        protected void onPostExecute(final List<RespuestaObtenerInformacionApp> centros) {
            if (centros == null) {
                progressDialog.dismiss();
                return;
            }
            ScrollView scrollViewResultado = (ScrollView) findViewById(R.id.generica_scrollViewResultadosGenerica);
            ListView listViewResultados = (ListView) findViewById(R.id.generica_listViewResultadosGenerica);
            GridView gridViewResultados = (GridView) findViewById(R.id.generica_gridViewCentros);
            TextView txtResultados = (TextView) findViewById(R.id.generica_textViewResultadoBusqueda);
            // rellenar lista centros inicial
            scrollViewResultado.setVisibility(View.VISIBLE);
            listViewResultados.setVisibility(View.GONE);
            txtResultados.setText(String.format(Locale.getDefault(), "%s (%d)", getString(R.string.clubstextoResultadosBusqueda), centros.size()));
            gridViewResultados.setAdapter(new MatrizCentros(ActividadPrincipal.this, centros, false));
            gridViewResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    RespuestaObtenerInformacionApp datosCentro = centros.get(position);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    progressDialog.show();
                    new ConfigurarAplicacion().execute(datosCentro.GetGuid());
                }
            });
            progressDialog.dismiss();
            if (centros.size() > 0) {
                txtResultados.setVisibility(View.VISIBLE);
                gridViewResultados.setVisibility(View.VISIBLE);
            } else {
                txtResultados.setVisibility(View.GONE);
                gridViewResultados.setVisibility(View.GONE);
            }
        }
    }

    private class CargarObtenerCentrosGenericaMugendo extends AsyncTask<String, Void, List<RespuestaObtenerInformacionApp>> {

        @Override
        protected List<RespuestaObtenerInformacionApp> doInBackground(String... arg) {
            List<RespuestaObtenerInformacionApp> data = null;
            try {
                data = ServicioControl.LocalizarAppsGrupo(arg[0], "Mugendo", ActividadPrincipal.this);
            } catch (Excepcion excepcion) {

            }
            return data;
        }

        @Override
        protected void onPostExecute(final List<RespuestaObtenerInformacionApp> centros) {
            if (centros == null) {
                progressDialog.dismiss();
                return;
            }
            ScrollView scrollViewResultado = (ScrollView) findViewById(R.id.generica_scrollViewResultadosGenerica);
            ListView listViewResultados = (ListView) findViewById(R.id.generica_listViewResultadosGenerica);
            scrollViewResultado.setVisibility(View.GONE);
            listViewResultados.setVisibility(View.VISIBLE);
            listViewResultados.setAdapter(new ListadoGenericaMugendo(ActividadPrincipal.this, centros));
            listViewResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    RespuestaObtenerInformacionApp datosCentro = centros.get(position);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    progressDialog.show();
                    new ConfigurarAplicacion().execute(datosCentro.GetGuid());
                }
            });
            progressDialog.dismiss();
        }
    }

    private class CargarObtenerCentrosGenerica extends AsyncTask<String, Void, List<RespuestaObtenerInformacionApp>> {

        @Override
        protected List<RespuestaObtenerInformacionApp> doInBackground(String... arg) {
            List<RespuestaObtenerInformacionApp> data = null;
            try {
                data = ServicioControl.LocalizarApps(arg[0], ActividadPrincipal.this);
            } catch (Excepcion excepcion) {

            }
            return data;
        }

        @Override
        protected void onPostExecute(final List<RespuestaObtenerInformacionApp> centros) {
            if (centros == null) {
                progressDialog.dismiss();
                return;
            }
            ScrollView scrollViewResultado = (ScrollView) findViewById(R.id.generica_scrollViewResultadosGenerica);
            ListView listViewResultados = (ListView) findViewById(R.id.generica_listViewResultadosGenerica);
            GridView gridViewResultados = (GridView) findViewById(R.id.generica_gridViewCentros);
            TextView txtResultados = (TextView) findViewById(R.id.generica_textViewResultadoBusqueda);
            // rellenar lista centros inicial
            scrollViewResultado.setVisibility(View.VISIBLE);
            listViewResultados.setVisibility(View.GONE);
            txtResultados.setText(String.format(Locale.getDefault(), "%s (%d)", getString(R.string.clubstextoResultadosBusqueda), centros.size()));
            gridViewResultados.setAdapter(new MatrizCentros(ActividadPrincipal.this, centros, false));
            gridViewResultados.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    RespuestaObtenerInformacionApp datosCentro = centros.get(position);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    progressDialog.show();
                    new ConfigurarAplicacion().execute(datosCentro.GetGuid());
                }
            });
            progressDialog.dismiss();
            if (centros.size() > 0) {
                txtResultados.setVisibility(View.VISIBLE);
                gridViewResultados.setVisibility(View.VISIBLE);
            } else {
                txtResultados.setVisibility(View.GONE);
                gridViewResultados.setVisibility(View.GONE);
            }
        }
    }

    private class CargarRecuperarContrasenya extends AsyncTask<String, Void, Boolean> {
        private int error = 1;

        @Override
        protected Boolean doInBackground(String... arg) {
            Boolean data = false;

            try {
                data = ServicioCuenta.EnviarMailRecuperacionPassword(arg[0], ActividadPrincipal.this);
            } catch (Excepcion excepcion) {
                data = null;
            }
            return data;
        }

        @Override
        protected void onPostExecute(Boolean exito) {
            if (exito != null) {
                if (exito == true) {
                    Utils.MostrarAlertaSuccess(ActividadPrincipal.this, getString(R.string.loginTextoContrasenyaRecuperada), "");
                } else {
                    Utils.MostrarAlertaAviso(ActividadPrincipal.this, getString(R.string.loginTextoContrasenyaNoRecuperdada), "");
                }
            } else {
                Utils.MostrarAlertaError(ActividadPrincipal.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }
            progressDialog.dismiss();
        }
    }

    private class CargarObtenerPantallaPrincipalActividades extends AsyncTask<Void, Void, List<RegistroActividadHome>> {

        @Override
        protected List<RegistroActividadHome> doInBackground(Void... arg0) {
            List<RegistroActividadHome> listadoActividades = null;
            try {
                listadoActividades = ServicioClub.ObtenerPantallaPrincipalActividades(ActividadPrincipal.this);
                return listadoActividades;

            } catch (Excepcion excepcion) {
            }
            return listadoActividades;
        }

        @Override
        protected void onPostExecute(List<RegistroActividadHome> resultado) {
            if (resultado != null && resultado.size() > 0) {
                CargarActividadesEnMenuPrincipal(resultado);
            }

            progressDialog.dismiss();
        }
    }

    private class CargarObtenerPantallaPrincipalActualidad extends AsyncTask<Void, Void, List<RegistroActualidadHome>> {

        @Override
        protected List<RegistroActualidadHome> doInBackground(Void... arg0) {
            List<RegistroActualidadHome> listadoNoticias;
            listadoNoticias = null;
            try {
                listadoNoticias = ServicioClub.ObtenerPantallaPrincipalActualidad(ActividadPrincipal.this);
            } catch (Excepcion excepcion) {
            }
            return listadoNoticias;
        }

        @Override
        protected void onPostExecute(List<RegistroActualidadHome> actualidad) {
            if (actualidad != null && actualidad.size() > 0) {
                CargarNoticiasEnMenuPrincipal(actualidad);
            }
            progressDialog.dismiss();
        }
    }

    private class CargarObtenerPantallaPrincipalPartidas extends AsyncTask<Void, Void, List<RegistroPartidaHome>> {

        @Override
        protected List<RegistroPartidaHome> doInBackground(Void... arg0) {
            List<RegistroPartidaHome> listadoNoticias;
            listadoNoticias = null;
            try {
                listadoNoticias = ServicioClub.ObtenerPantallaPrincipalPartidas(ActividadPrincipal.this);
            } catch (Excepcion excepcion) {
            }
            return listadoNoticias;
        }

        @Override
        protected void onPostExecute(List<RegistroPartidaHome> partidas) {
            if (partidas != null && partidas.size() > 0) {
                CargarPartidasEnMenuPrincipal(partidas);
            }
            progressDialog.dismiss();
        }
    }

    private class CargarObtenerPantallaPrincipalSlider extends AsyncTask<Void, Void, List<RegistroSliderHome>> {

        @Override
        protected List<RegistroSliderHome> doInBackground(Void... arg0) {
            List<RegistroSliderHome> arraySlider = null;
            try {
                arraySlider = ServicioClub.ObtenerPantallaPrincipalSlider(ActividadPrincipal.this);
            } catch (Excepcion excepcion) {

            }
            return arraySlider;
        }

        @Override
        protected void onPostExecute(List<RegistroSliderHome> arraySlider) {
            if (arraySlider != null && arraySlider.size() > 0) {
                CargarBannerSlider(arraySlider);
            }
            progressDialog.dismiss();
        }
    }

    private class CargarObtenerPantallaPrincipalRanking extends AsyncTask<Void, Void, List<RegistroListadoEntradasRankingHome>> {

        @Override
        protected List<RegistroListadoEntradasRankingHome> doInBackground(Void... arg0) {
            List<RegistroListadoEntradasRankingHome> listadoRanking = null;
            try {
                listadoRanking = ServicioRanking.ObtenerRankingHome(ActividadPrincipal.this);

            } catch (Excepcion excepcion) {

            }

            return listadoRanking;
        }

        @Override
        protected void onPostExecute(List<RegistroListadoEntradasRankingHome> listadoRanking) {
            if (listadoRanking != null && listadoRanking.size() > 0) {
                ExpandedListView listView = (ExpandedListView) findViewById(R.id.principal_listViewRanking);

                if (listView != null) {
                    listView.setAdapter(new ListadoRankingHome(ActividadPrincipal.this, listadoRanking));
                    findViewById(R.id.principal_imageViewPrincipal).setVisibility(View.GONE);
                    findViewById(R.id.principal_FrameLayoutHomeLogo).setVisibility(View.GONE);
                }
            }
            progressDialog.dismiss();
        }
    }

    private class CargarAlertas extends AsyncTask<Void, Void, List<Alerta>> {

        @Override
        protected List<Alerta> doInBackground(Void... lista) {
            List<Alerta> listadoAlertas = null;

            try {
                listadoAlertas = ServicioCuenta.ObtenerMensajesPushEnviados(DatosSesion.GetId_Dispositivo(), ActividadPrincipal.this);

            } catch (Excepcion excepcion) {
                listadoAlertas = null;
            }

            return listadoAlertas;
        }

        @Override
        protected void onPostExecute(List<Alerta> listado) {
            try {
                for (int i = 0; i < listado.size(); i++) {
                    Utils.GuardarAlertaEnBD(listado.get(i), ActividadPrincipal.this);
                }
            } catch (Exception e) {
                Log.i("++++++", "++++++++++++++ error guardando la alerta en la base de datos");
            }

            progressDialog.dismiss();

            //cambiamos a la pantalla de Alertas
            Intent intent = new Intent(ActividadPrincipal.this, ActividadAlertas.class);
            startActivity(intent);
        }
    }

    private class Autenticar extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... arg) {
            try {
                DatosSesion.Autenticar(arg[0], arg[1], Config.GetGuidAPP(ActividadPrincipal.this), arg[2], arg[3], arg[4], ActividadPrincipal.this);
            } catch (Excepcion excepcion) {

                if (excepcion.getError() == 903 && DatosSesion.GetTipoAutentificacion() == 1) {
                    return null;
                }

                return excepcion.getError();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer codigoError) {
            progressDialog.dismiss();
            if (codigoError == null) {

                CheckBox check;
                EditText usuario;
                EditText pass;
                check = (CheckBox) ActividadPrincipal.this.findViewById(R.id.login_checkBoxGuardarContrasenya);
                usuario = (EditText) ActividadPrincipal.this.findViewById(R.id.login_editTextUsuario);
                pass = (EditText) ActividadPrincipal.this.findViewById(R.id.login_editTextPassword);
                ActividadPrincipal actividad = ActividadPrincipal.this;
                SQLiteDatabase baseDatos = new AdminSQLiteCentros(ActividadPrincipal.this, "centros", null, 1).getWritableDatabase();
                ContentValues valoresActualizar = new ContentValues();
                valoresActualizar.put("usuario", usuario.getText().toString());
                SharedPreferences.Editor edit = sP.edit();
                if (check.isChecked()) {
                    edit.putBoolean("recordar", true);
                    valoresActualizar.put("pass", pass.getText().toString());
                } else {
                    edit.putBoolean("recordar", false);
                    valoresActualizar.put("pass", "");
                }
                baseDatos.update("centro", valoresActualizar, "guid=?", new String[]{Config.GetGuid()});
                baseDatos.close();
                edit.commit();

                setContentView(R.layout.ventana_principal);
                currentView = R.layout.ventana_principal;

                Utils.cambiarColorStatusBar(actividad, Utils.obtenerColorPrincipal(actividad));
                configurarTabBar();

                try {

                    MapFragment fragmento = new MapFragment();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_mapa, fragmento);
                    fragmentTransaction.commit();
                } catch (Exception e) {

                }
                progressDialog.setMessage(getResources().getString(R.string.textoCargando));
                progressDialog.show();
                //recargamos los datos de sesión
                new VolverACargarConfiguracion().execute();

            } else {
                Utils.MostrarAlertaError(ActividadPrincipal.this, getString(Utils.ObtenerMensajeErrorPorCodigo(codigoError)), "");
            }
        }
    }

}
