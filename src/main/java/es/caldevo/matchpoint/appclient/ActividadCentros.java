/*
 * Loads the club's centres in the background and shows them both as a list and as coloured map
 * markers, with a two-item top menu switching the ViewFlipper between views. onCreate shows a
 * non-cancelable progress dialog and starts CargarListadoCentros, whose onPostExecute passes a
 * non-empty result to cargarPinesEnMapaListado. That method stores the centres in
 * centrosDisponibles before requesting the map, because the later chain onMapReady, setUpMap,
 * onMapLoaded reads them to place markers and resolve taps. Tapping a list row or a marker's info
 * window opens ActividadDatosCentro with the centre's id.
 */
package es.caldevo.matchpoint.appclient;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.library.ListadoCentros;
import es.caldevo.matchpoint.library.club.FichaDatosCentro;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ActividadCentros extends Actividad implements OnMapReadyCallback {

	private int tabSeleccionado = 0;
	private int indexMenuSuperior = 0;
	private GoogleMap googleMap;

	private List<FichaDatosCentro> centrosDisponibles;

	private ProgressDialog progressDialog;

	@Override
	protected void onResume() {
		super.onResume();

		// Checked on every resume, so a screen started with the "esHome" extra never shows the
		// header include.
		if (getIntent().hasExtra("esHome"))
			findViewById(R.id.centros_includeCabecera).setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before the layout is inflated so the inflated views pick it up.
		setTheme(Config.GetTema());
		setContentView(R.layout.ventana_centros);

		super.onCreate(savedInstanceState);

		viewFlipper = (ViewFlipper) findViewById(R.id.centros_viewFlipperContenido);

		// Any Exception or Error while customising the header is swallowed, so a missing logo or
		// session value never stops the screen from loading.
		try {

			ImageView imageViewLogo = (ImageView) findViewById(R.id.cabecera_imageViewLogo);
			Bitmap logo = Config.GetLogo();
			if (logo != null)
				imageViewLogo.setImageBitmap(logo);// Cambiamos el logo

			if (DatosSesion.GetDisponibleCarnet() && DatosSesion.GetTipoAutentificacion() == 0)
				findViewById(R.id.cabecera_imageButtonCarnet).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		} catch (Error e) {
		}

		progressDialog = Utils.ObtenerProgressDialogConTheme(this);
		progressDialog.setMessage(getString(R.string.textoCargando));
		progressDialog.setCancelable(false);// Para que no pueda cancelar la operación

		seleccionarMenuItem(0, R.id.centros_linearLayoutMenu);

		progressDialog.show();

		new CargarListadoCentros().execute();
	}

	public void MenuItemClick(View v) {
		// The view's tag must hold an integer; tag 0 shows flipper child 0 and tag 1 shows child
		// 1, and clicks on the already selected item change nothing.
		int tag = Integer.parseInt(v.getTag().toString());
		if (!v.isSelected()) {
			seleccionarMenuItem(tag, R.id.centros_linearLayoutMenu);
			if (tabSeleccionado == 0)
				tabSeleccionado = 1;
			else
				tabSeleccionado = 0;

			switch (tag) {
			case 0:
				viewFlipper.setDisplayedChild(0);
				break;
			case 1:
				viewFlipper.setDisplayedChild(1);
				break;
			}
		}
	}

	private void cargarPinesEnMapaListado(final List<FichaDatosCentro> centros) {
		MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.centros_mapView);

		// Stored before getMapAsync because the map callbacks read this field rather than the
		// parameter.
		centrosDisponibles = centros;

		mapFragment.getMapAsync(this);

		ListView listViewCentros = (ListView) findViewById(R.id.centros_listViewCentros);
		// A layout without the list view still gets the map markers.
		if (listViewCentros != null) {
			listViewCentros.setAdapter(new ListadoCentros(this, centros));
			listViewCentros.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View convertLayout, int position, long id) {

					// The row position indexes the same list given to the adapter, so it maps
					// directly to the tapped centre.
					FichaDatosCentro centro = centros.get(position);

					Intent intent = new Intent(ActividadCentros.this, ActividadDatosCentro.class);
					intent.putExtra("id", centro.GetIdCentro());
					startActivity(intent);
				}
			});
		}

	}

	@Override
	public void onMapReady(GoogleMap map) {
		googleMap = map;
		setUpMap();
	}

	public void setUpMap() {
		// Filled inside onMapLoaded with each centre whose coordinates parse, then used to fit the
		// camera.
		final LatLngBounds.Builder builder = new LatLngBounds.Builder();
		if (googleMap != null) {
			googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
				@Override
				public void onMapLoaded() {

					boolean hayPuntos = false;
					for (int i = 0; i < centrosDisponibles.size(); i++) {
						try {
							FichaDatosCentro centro = centrosDisponibles.get(i);
							// Coordinates arrive as strings; an unparseable or missing value
							// throws, and the catch below skips only that centre.
							LatLng latlng = new LatLng(Float.valueOf(centro.GetGpsLatitud()), Float.valueOf(centro.GetGpsLongitud()));

							builder.include(latlng);
							hayPuntos = true;
							Marker marker = googleMap.addMarker(new MarkerOptions().position(latlng).flat(true));

							// Only the hue of the app's main colour is used, since defaultMarker
							// takes a hue in degrees from 0 to 360; pure red, for example, gives
							// hue 0.
							float[] hsv = new float[3];
							Color.colorToHSV(Utils.obtenerColorPrincipal(ActividadCentros.this), hsv);
							marker.setIcon(BitmapDescriptorFactory.defaultMarker(hsv[0]));
							// The snippet keeps the centre's index in centrosDisponibles, so the
							// info window and click handlers can parse it back even when earlier
							// centres were skipped.
							marker.setSnippet(String.valueOf(i));
							googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

						} catch (Exception e) {
						}
					}
					googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

						@Override
						public View getInfoWindow(Marker marker) {
							// Returning null keeps the default window frame and fills it with the
							// view from getInfoContents.
							return null;
						}

						@Override
						public View getInfoContents(Marker currentMarker) {
							FichaDatosCentro centro = centrosDisponibles.get(Integer.parseInt(currentMarker.getSnippet()));
							View v = getLayoutInflater().inflate(R.layout.marker2, null);

							TextView textViewNombre = (TextView) v.findViewById(R.id.centros_textViewNombreCentro);
							TextView textViewDireccion = (TextView) v.findViewById(R.id.centros_textViewDireccionCentro);

							textViewNombre.setText(centro.GetNombre());
							textViewDireccion.setText(centro.GetDireccion());

							return v;
						}
					});
					googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

						@Override
						public void onInfoWindowClick(Marker currentMarker) {

							FichaDatosCentro centro = centrosDisponibles.get(Integer.parseInt(currentMarker.getSnippet()));

							Intent intent = new Intent(ActividadCentros.this, ActividadDatosCentro.class);
							intent.putExtra("id", centro.GetIdCentro());
							startActivity(intent);
						}
					});

					// With no centre having valid coordinates there are no bounds to fit, and
					// build() would throw.
					if (hayPuntos) {
						LatLngBounds bounds = builder.build();
						// Pads the fitted bounds by 50 pixels so edge markers are not clipped.
						googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
					}
				}
			});
		}
	}

	private class CargarListadoCentros extends AsyncTask<Void, Void, List<FichaDatosCentro>> {

		/**
		 * Stays 1 unless an Excepcion supplies its own code, so a null list returned without an
		 * exception is reported with code 1.
		 */
		private int error = 1;

		@Override
		protected List<FichaDatosCentro> doInBackground(Void... params) {

			try {
				return ServicioClub.ObtenerListadoCentros(ActividadCentros.this);
			} catch (Excepcion e) {
				error = e.getError();
				return null;
			}
		}

		@Override
		protected void onPostExecute(final List<FichaDatosCentro> centros) {
			// A null list means failure and shows the error for the code; an empty list warns and
			// closes the screen; otherwise the centres are displayed.
			if (centros != null) {
				if (!centros.isEmpty())
					cargarPinesEnMapaListado(centros);
				else {
					Utils.MostrarAlertaAviso(ActividadCentros.this, getString(R.string.textoNoHayCentros), "");
					customFinishMenuInferior();
				}
			} else {
				Utils.MostrarAlertaError(ActividadCentros.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
			}
			// Runs after every branch, so the non-cancelable dialog is always released.
			progressDialog.dismiss();
		}
	}

	public void imageButtonMensajes_Click(View v) {
		startActivity(new Intent(this, ActividadMensajes.class));
	}

}
