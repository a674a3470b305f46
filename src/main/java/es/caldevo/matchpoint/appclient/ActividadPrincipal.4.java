package es.caldevo.matchpoint.appclient;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.ControlesPropios.CircularImageView;
import es.caldevo.matchpoint.library.ControlesPropios.ExpandableHeightGridView;
import es.caldevo.matchpoint.library.ControlesPropios.FontFitText;
import es.caldevo.matchpoint.library.ListadoNoticiasMenuPrincipal;
import es.caldevo.matchpoint.library.MatrizNoticiasHomeRoller;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActualidadHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroPartidaHome;
import es.caldevo.matchpoint.library.club.FichaDatosCentro;
import es.caldevo.matchpoint.library.partidas.JugadorPartida;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActividadPrincipal extends Actividad implements Serializable,OnMapReadyCallback
{
	// region Variables de Clase
	private String tipoRecargaHome = "";
	private ProgressDialog progressDialog;
	private FichaDatosCentro fichaDatosCentro;
	private GoogleMap googleMap;
	private int espacioSecciones = 17;
	// endregion
	
	// region Métodos Privados

	private void CargarPartidasEnMenuPrincipal(final List<RegistroPartidaHome> listadoPartidas) {
		LinearLayout horizontalScrollViewLinearLayoutPartidas;
		horizontalScrollViewLinearLayoutPartidas = (LinearLayout)findViewById(R.id.principal_horizontalScrollViewLinearLayoutPartidas);
		// The strip is cleared before it is rebuilt, so reloading does not stack duplicate cards.
		horizontalScrollViewLinearLayoutPartidas.removeAllViews();
		LayoutInflater inflater2 = getLayoutInflater();
		for (int i = 0; listadoPartidas.size() > i; i++) 
		{
			final RegistroPartidaHome registro = listadoPartidas.get(i);
			final View child2 = inflater2.inflate(R.layout.slider_listado_item_partidas, null);
			ImageView imageViewFondo = (ImageView) child2.findViewById(R.id.slider_imageViewItemPartidasFondo);
			FontFitText textViewNombre = (FontFitText) child2.findViewById(R.id.slider_textViewNombreItemPartidas);
			TextView textViewHuecos = (TextView) child2.findViewById(R.id.slider_textViewHuecoItemPartidas);
			TextView textViewFechaDia = (TextView) child2.findViewById(R.id.slider_textViewFechaItemPartidasDia);
			TextView textViewFechaHora = (TextView) child2.findViewById(R.id.slider_textViewFechaItemPartidasHora);
			TextView textViewNiveles = (TextView) child2.findViewById(R.id.slider_textViewNivelesItemPartidas);
			ImageView imageViewSexo = (ImageView) child2.findViewById(R.id.slider_imageViewSexo);
			RelativeLayout relativeLayoutSexo = (RelativeLayout) child2.findViewById(R.id.slider_relativeLayoutSexo);
			RelativeLayout layoutJugadores = (RelativeLayout) child2.findViewById(R.id.relativeLayout_JugadoresPartidaMenuPrincipal);
			//Definimos la imagen del sexo de la partida
			if (registro.GetSexo().equalsIgnoreCase("mixto"))
				imageViewSexo.setImageResource(R.drawable.icon_gender_mixt);
			else if (registro.GetSexo().equalsIgnoreCase("masculino"))
				imageViewSexo.setImageResource(R.drawable.icon_gender_male);
			else if (registro.GetSexo().equalsIgnoreCase("femenino"))
				imageViewSexo.setImageResource(R.drawable.icon_gender_female);
			else { //Ocultamos el icono
				relativeLayoutSexo.setVisibility(View.GONE);
			}
			//Cargamos el fondo de la partida
			if (registro.getFondo().isEmpty()) {
				TypedValue typedValue = new TypedValue();
				getTheme().resolveAttribute(R.attr.colorPrincipal, typedValue, true);
				// The theme attribute is resolved to a raw colour int. This assumes colorPrincipal
				// is a colour value, not a reference to another resource.
				int color = typedValue.data;
				imageViewFondo.setBackgroundColor(color);
			}
			else if (Utils.isHexadecimal(registro.getFondo())) {
				imageViewFondo.setBackgroundColor(Color.parseColor(registro.getFondo()));
			}
			else if (Utils.isNumeric(registro.getFondo())) {
				Utils.DescargarImagen(imageViewFondo, Integer.parseInt(registro.getFondo()), getApplicationContext());
			}
			else {
				imageViewFondo.setBackgroundResource(Utils.getResId(registro.getFondo(), R.drawable.class));
			}
			//Cargamos los textos
			textViewNombre.setText(registro.GetDeporte());
			textViewHuecos.setText(String.format(Locale.getDefault(), "%d", registro.GetNumeroHuecosDisponibles(), getApplicationContext()));
			Date hoy = new Date();
			// "Tomorrow" is taken as exactly 24 hours from now. On days with a clock change this
			// can land on a different calendar day.
			Date mañana = new Date(hoy.getTime() + 24*60*60*1000);
			String textoFecha = Utils.StringFechaSoloDia(registro.GetStrFecha());
			// The checks for "today" and "tomorrow" override the formatted day name, so those two
			// labels win over the plain date.
			if(Utils.compararFechas(hoy, registro.GetStrFecha()) == true)
				textoFecha = getString(R.string.partidasTextoHoy);
			else if(Utils.compararFechas(mañana, registro.GetStrFecha()) == true)
				textoFecha = getString(R.string.partidasTextoMañana);
			textViewFechaDia.setText(Utils.capitalize(textoFecha));
			textViewFechaHora.setText(Utils.StringHoraNormalARegional(registro.GetStrHora()));
			if (registro.GrtTodosLosNiveles() == false)
				textViewNiveles.setText(String.format("%s %s-%s", getString(R.string.partidasTextoNiveles), registro.GetNivelDesde(), registro.GetNivelHasta()));
			else
				textViewNiveles.setText(R.string.partidasTextoTodosLosNiveles);
			//Cargamos los jugadores
			for(int ii=0; ii<registro.getJugadores().size(); ii++)
			{
				JugadorPartida jugador = (JugadorPartida) registro.getJugadores().get(ii);
				
				CircularImageView imagen = new CircularImageView(this);
				Bitmap defaultImage = Utils.ObtenerAvatar(this, jugador.GetNombre());
				imagen.setImageBitmap(defaultImage);
				// Each avatar is sized from the container's declared layout height minus 30. This
				// only works when the layout gives a fixed height; MATCH_PARENT or WRAP_CONTENT
				// are negative constants and would produce an invalid size.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutJugadores.getLayoutParams().height - 30, layoutJugadores.getLayoutParams().height - 30);
				// Each avatar is shifted left by half the container height per index, so the
				// circles overlap. Example: with a height of 100, avatars sit at x = 0, 50, 100
				// and 150, each 70 px wide with a 15 px top inset.
				params.setMargins(layoutJugadores.getLayoutParams().height / 2 * ii, 15, 0, 0);
				imagen.setLayoutParams(params);
				
				Utils.DescargarImagen(imagen, jugador.GetIdImagen(), getApplicationContext());
				
				imagen.setBorderWidth(1);
				imagen.setBorderColor(Color.WHITE);
				layoutJugadores.addView(imagen);
				// The loop stops after index 3, so at most four avatars are drawn, whatever the
				// player count.
				if(ii == 3)
					break;
			}
			//Asignamos el evento click
			child2.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
			         // This marks that the home screen should reload its match section.
			         tipoRecargaHome = "partidas";
		             // The progress dialog may not exist yet, so a click before it is created just
		             // skips the message.
		             if(progressDialog != null){
                         progressDialog.setMessage(getResources().getString(R.string.textoCargando));
                         progressDialog.show();
                     }
					Intent actividadPartidasInfoCentro = new Intent(ActividadPrincipal.this, ActividadPartidasInfoCentro.class);
					actividadPartidasInfoCentro.putExtra("Partida", registro);
					startActivity(actividadPartidasInfoCentro);
				 }
			});
			//Damos de alta en el layout
			child2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)child2.getLayoutParams();
			// Every card gets a left gap, and only the last one also gets a right gap. This keeps
			// equal spacing between cards and at both ends of the strip.
			params2.setMargins(espacioSecciones, 0, (i==listadoPartidas.size()-1)?espacioSecciones:0 , 0);
			child2.setLayoutParams(params2);
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			// Each match card is two thirds of the screen width (width/1.5). Part of the next card
			// stays visible, which hints that the strip scrolls.
			child2.getLayoutParams().width = (int) (width/1.5f);
			horizontalScrollViewLinearLayoutPartidas.addView(child2);	
		}
	}
		
	private void CargarNoticiasEnMenuPrincipal(final List<RegistroActualidadHome> listadoNoticias)
	{
		//Enlazamos con los controles del layout
		ListView listViewNoticias = (ListView)findViewById(R.id.principal_listViewNoticias);
		LinearLayout horizontalScrollViewLinearLayoutNoticias = (LinearLayout)findViewById(R.id.principal_horizontalScrollViewLinearLayoutNoticias);
		ExpandableHeightGridView gridViewNoticiasHomeRoller = (ExpandableHeightGridView)findViewById(R.id.principal_gridViewNoticiasHomeRoller);
		LinearLayout linearViewNoticiasHomeRoller = (LinearLayout)findViewById(R.id.principal_linearViewNoticiasHomeRoller);
		
		// Both "list" and "stripe" use the vertical list. "roller" uses a horizontal strip, and
		// any other value falls through to the grid.
		if(DatosSesion.getTipo_SeccionNoticias().equalsIgnoreCase("list") || DatosSesion.getTipo_SeccionNoticias().equalsIgnoreCase("stripe"))
		{
			listViewNoticias.setVisibility(View.VISIBLE);
			horizontalScrollViewLinearLayoutNoticias.setVisibility(View.GONE);
			
			ListadoNoticiasMenuPrincipal matrizPartidas = new ListadoNoticiasMenuPrincipal(ActividadPrincipal.this, listadoNoticias);
			listViewNoticias.setAdapter(matrizPartidas);
			listViewNoticias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					irANoticiaDesdeHome(position, listadoNoticias);
				}
			});
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)listViewNoticias.getLayoutParams();
			params.setMargins(espacioSecciones, 0, espacioSecciones, 0);
			listViewNoticias.setLayoutParams(params);
		}
		else
		{
			listViewNoticias.setVisibility(View.GONE);
			if(DatosSesion.getTipo_SeccionNoticias().equalsIgnoreCase("roller") == true)
			{
				horizontalScrollViewLinearLayoutNoticias.setVisibility(View.VISIBLE);
				gridViewNoticiasHomeRoller.setVisibility(View.GONE);
				// Old cards are removed first, so repeated loads replace the list instead of
				// adding to it.
				horizontalScrollViewLinearLayoutNoticias.removeAllViews();
				LayoutInflater inflater2 = getLayoutInflater();
				for (int i = 0; listadoNoticias.size() > i; i++) 
				{
					// A final copy of the index is needed because the click listener captures it.
					// The loop variable itself cannot be captured.
					final int finalI = i;
					final RegistroActualidadHome registro = listadoNoticias.get(i);
					final View child1 = inflater2.inflate(R.layout.noticias_registro_listado_noticias_menu_principal_roller, null);
					ImageView imageViewNoticia = (ImageView)child1.findViewById(R.id.actualidad_imageViewNoticia);
					TextView textViewTituloNoticia = (TextView)child1.findViewById(R.id.actualidad_textViewTituloNoticia);
					TextView textViewFechaNoticia = (TextView)child1.findViewById(R.id.actualidad_textViewFechaNoticia);
	
					Utils.DescargarImagen(imageViewNoticia, registro.GetIdImagen(), getApplicationContext());
					textViewTituloNoticia.setText(registro.GetTexto());
					textViewFechaNoticia.setText(Utils.StringFechaNormalARegional(registro.GetFecha()));
	
					child1.setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							irANoticiaDesdeHome(finalI, listadoNoticias);
						 }
					});
	
					child1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));		
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					int width = displaymetrics.widthPixels;
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)child1.getLayoutParams();
					// The margin rule matches the match strip: a left gap on every card and a
					// right gap only on the last.
					params.setMargins(espacioSecciones, 0, (i==listadoNoticias.size()-1)?espacioSecciones:0 , 0);
					child1.setLayoutParams(params);
					// With several news items, each card is width/1.7 so the next one peeks in. A
					// single item fills the screen minus both side gaps instead.
					if(listadoNoticias.size() > 1)
						child1.getLayoutParams().width = (int) (width/1.7f);
					else
						child1.getLayoutParams().width = width - (espacioSecciones * 2);
					horizontalScrollViewLinearLayoutNoticias.addView(child1);	
				}
			}
			else
			{
				horizontalScrollViewLinearLayoutNoticias.setVisibility(View.GONE);
				gridViewNoticiasHomeRoller.setVisibility(View.VISIBLE);
				// The grid is expanded to full height so it lays out all its rows inside the outer
				// scroll.
				gridViewNoticiasHomeRoller.setExpanded(true);
				MatrizNoticiasHomeRoller matrizNoticiasRoller = new MatrizNoticiasHomeRoller(ActividadPrincipal.this, listadoNoticias, this);
				gridViewNoticiasHomeRoller.setAdapter(matrizNoticiasRoller);
				// A single news item takes one full-width column; two or more share two columns.
				if(listadoNoticias.size() > 1)
					gridViewNoticiasHomeRoller.setNumColumns(2);
				else
					gridViewNoticiasHomeRoller.setNumColumns(1);
				gridViewNoticiasHomeRoller.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						irANoticiaDesdeHome(position, listadoNoticias);
					}
				});
				
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)linearViewNoticiasHomeRoller.getLayoutParams();
				params.setMargins(espacioSecciones, 0, espacioSecciones, 0);
				linearViewNoticiasHomeRoller.setLayoutParams(params);
			}
		}
	}	
	// endregion
	
	@Override
    public void onMapReady(GoogleMap map)
	{
		googleMap = map;
        setUpMap();
    }
	
	/**
     * Añade el marcador del centro, centra la cámara sobre él y asigna un InfoWindow propio.
     */
    public void setUpMap()
	{
		// The coordinates are parsed from strings through Float. A non-numeric value throws here,
		// and so does a null ficha if the map becomes ready before it is set.
		LatLng gps = new LatLng(Float.valueOf(fichaDatosCentro.GetGpsLatitud()), Float.valueOf(fichaDatosCentro.GetGpsLongitud()));
		googleMap.addMarker(new MarkerOptions()
        .position(gps)
        .title(String.format("%s %s %s %s (%s)", fichaDatosCentro.GetDireccion(), "\n", fichaDatosCentro.GetCp(), fichaDatosCentro.GetPoblacion(), fichaDatosCentro.GetProvincia())));

		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(gps, 16.0f));

		//Usamos el tipo de mapa normal
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

		//Cambiamos el InfoWindow del marker del mapa a uno propio para poder dar las lineas necesarias y así se muestra completa la info
		googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter()
		{
			@Override
			public View getInfoWindow(Marker marker)
			{
				// Returning null keeps the default window frame; only its contents are replaced in
				// getInfoContents.
				return null;
			}

			@Override
			public View getInfoContents(Marker marker)
			{
				// Getting view from the layout file marker
				View v = getLayoutInflater().inflate(R.layout.marker, null);

				// Getting reference to the TextView to set title
				TextView tvTitle = (TextView) v.findViewById(R.id.info);
				tvTitle.setText(marker.getTitle());
				return v;
			}
		});
    }
	
	public void celsiusToFahrenheit_Click(View view)
	{
		TextView lblTiempoTexto = (TextView)findViewById(R.id.configuracion_textViewDescripcionTiempo);
		try
		{
			// The unit shown is read from the label text. The check depends on the exact " ºC"
			// suffix written below; if that suffix changes in one place and not the other, the
			// toggle stops working.
			if(lblTiempoTexto.getText().toString().contains(" ºC"))
			{
				// The tag holds the Celsius value as an Integer, and the label text is only a view
				// of it. Converting always starts from the tag, so toggling back and forth never
				// accumulates rounding. Example: tag 21 gives 21*9/5+32 = 69 (integer division),
				// and switching back shows 21 ºC again. A missing or non-Integer tag throws, the
				// catch swallows it, and the label stays unchanged.
				int temperatura = (Integer)lblTiempoTexto.getTag() * 9 / 5 + 32;
				lblTiempoTexto.setText(temperatura + " ºF");
			}
			else
				lblTiempoTexto.setText("" + lblTiempoTexto.getTag() + " ºC");
		}catch (Exception e){}
	}

    public void ir_A_Direccion_Click(View source)
	{
		try
		{
			Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse((String)source.getTag()));
			startActivity( browse );
		}catch (Exception | Error e) { }
	}
	
	public void ir_A_Twitter_Click(View source)
	{
		try
		{
			String direccion = (String)source.getTag();
			// A bare handle is turned into a full profile address. Any tag already containing
			// "twitter.com/" is used as it is.
			if(!direccion.contains("twitter.com/"))
				direccion = "https://twitter.com/" + source.getTag();
			Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse(direccion));
			startActivity( browse );
		}catch (Exception | Error e) { }
	}
	
	public void ir_A_LLamar_Click(View source)
	{
		try
		{
	        // ACTION_CALL dials directly and needs the CALL_PHONE permission. Without it, the user
	        // only sees a notice, and no permission request is made here.
	        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
			{
	        	Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + source.getTag()));
				startActivity(intent);
	        }
			else
			{
	        	Utils.MostrarAlertaAviso(this, "", getString(R.string.textoDebesDarAccesoLlamada));
	        }
		}catch (Exception | Error e) { }
	}
	
	public void ir_A_Email_Click(View source)
	{
		try
		{	
			Intent sendIntent = new Intent( Intent.ACTION_SENDTO);
			sendIntent.setData(Uri.fromParts("mailto", (String)source.getTag(), null));
			// An empty chooser title leaves the choice of mail app to the user.
			startActivity(Intent.createChooser(sendIntent, ""));
		}catch (Exception | Error e) { }
	}

	
	private void CargarImagenFondo()
	{
		ImageView imageViewPrincipal = (ImageView)findViewById(R.id.principal_imageViewPrincipal);
		int sdk = Build.VERSION.SDK_INT;
		if (DatosSesion.GetConfiguracionPantallaPrincipal().isMostrar_Fondo())
		{
			// Below JELLY_BEAN, setBackground does not exist, so the older setBackgroundDrawable
			// is used there.
			if (sdk < Build.VERSION_CODES.JELLY_BEAN)
				imageViewPrincipal.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.fondo_menu_principal));
			else
				imageViewPrincipal.setBackground(getResources()
						.getDrawable(R.drawable.fondo_menu_principal));

            //Se implementa la forma de mostrar la imagen de fondo personalizable
            if( DatosSesion.GetConfiguracionPantallaPrincipal().getId_Imagen_Fondo() > 0)
            {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                new Utils.CargarImagen(getApplicationContext(), DatosSesion.GetConfiguracionPantallaPrincipal().getId_Imagen_Fondo(), new OnImagenCargadaListener() {
                    @Override
                    public void onImagenCargada(ImagenCargadaEventArgs e) {
                        Bitmap imagenFondo = e.GetImagen();
                        if(imagenFondo != null) {
                            imageViewPrincipal.setImageBitmap(imagenFondo);
                        }
                    }
                }).execute(displaymetrics.widthPixels, displaymetrics.heightPixels);
            }
		}
	}
	
	private void esconderTeclado()
	{
		try
		{
	        View view = getCurrentFocus();
	        // With no focused view there is no window token, so there is no keyboard to hide.
	        if (view != null)
	        {
	            InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	            if(imm != null)
	            	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	        }
		}catch (Exception e){}
    }

}
