package es.caldevo.matchpoint.appclient;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.maps.OnMapReadyCallback;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.Alerta.Alerta;
import es.caldevo.matchpoint.library.ControlesPropios.CircularImageView;
import es.caldevo.matchpoint.library.Enlace_publi;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActividadHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroSliderHome;
import es.caldevo.matchpoint.library.SliderAdapter;
import es.caldevo.matchpoint.library.partidas.JugadorPartida;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActividadPrincipal extends Actividad implements Serializable,OnMapReadyCallback {




    private String tipoRecargaHome = "";
    private int espacioSecciones = 17;


    private ProgressDialog progressDialog;



    private class CargarAlertas extends AsyncTask<Void , Void , List<Alerta>> {

        @Override
        protected List<Alerta> doInBackground(Void... voids) {
            try{
               // Runs off the main thread. Any Excepcion from the service turns into a null result
               // instead of being thrown.
               return ServicioCuenta.ObtenerMensajesPushEnviados(DatosSesion.GetId_Dispositivo(),ActividadPrincipal.this);
            }
            catch (Excepcion e)
            {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Alerta> listadoNoticias) {

            try{
                // A null list from doInBackground makes size() throw here, and the catch below
                // absorbs it. The dialog is still dismissed and the alerts screen still opens,
                // showing whatever is already in the local database.
                for(int i = 0; i< listadoNoticias.size();i++){
                    Utils.GuardarAlertaEnBD(listadoNoticias.get(i),ActividadPrincipal.this);
                }
            }
            catch (Exception e)
            {
                Log.i("++++++","++++++++++++++ error guardando la alerta en la base de datos");
            }
            // Runs on every path, including failure, so the loading dialog shown by menu entry 1
            // is always closed before the alerts screen starts.
            progressDialog.dismiss();
            Intent i = new Intent(ActividadPrincipal.this,ActividadAlertas.class);
            startActivity(i);
        }

    }



    /**
     * The index values match those returned by indiceSeccionMenuLateralConNombre. Entries 2 to 6
     * are promotional links, and entry 21 ends the session. The loading dialog is shown before any
     * branch runs, so a branch that opens no screen has to dismiss it itself.
     */
    public void seleccionarItemMenuLaterla(int i) {
        if(progressDialog != null) {
            progressDialog.setMessage(getResources().getString(R.string.textoCargando));
            progressDialog.show();
        }
        switch (i)
        {
            case 0:

                Intent intentPerfil = new Intent(this, ActividadPerfil.class);
                startActivity(intentPerfil);



                break;

            case 1:
                // The dialog was already shown above. Calling show() again on a showing dialog has
                // no further effect.
                if (progressDialog != null)
                    progressDialog.show();
                new CargarAlertas().execute();
                break;
            case 2:
                Enlace_publi enlacesPublicitario1 = DatosSesion.GetEnlace1();
                // When true, the URL goes to whatever external app handles ACTION_VIEW. Otherwise
                // it loads in the in-app ActividadWeb.
                if(enlacesPublicitario1.isAbrirFueraDeLaAPP())
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(enlacesPublicitario1.GetUrlPubli()));
                    startActivity(browserIntent);
                }
                else {
                    Intent intent = new Intent(this, ActividadWeb.class);
                    intent.putExtra("URL", enlacesPublicitario1.GetUrlPubli());
                    startActivity(intent);

                }

                break;
            case 3:
                Enlace_publi enlacesPublicitario2 = DatosSesion.GetEnlace2();
                if(enlacesPublicitario2.isAbrirFueraDeLaAPP())
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(enlacesPublicitario2.GetUrlPubli()));
                    startActivity(browserIntent);
                }
                else {
                    Intent intent = new Intent(this, ActividadWeb.class);
                    intent.putExtra("URL", enlacesPublicitario2.GetUrlPubli());
                    startActivity(intent);

                }


                break;

            case 4:
                Enlace_publi enlacesPublicitario3 = DatosSesion.GetEnlace3();
                if(enlacesPublicitario3.isAbrirFueraDeLaAPP())
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(enlacesPublicitario3.GetUrlPubli()));
                    startActivity(browserIntent);
                }
                else {
                    Intent intent = new Intent(this, ActividadWeb.class);
                    intent.putExtra("URL", enlacesPublicitario3.GetUrlPubli());
                    // This branch is only reached when isAbrirFueraDeLaAPP() is false, so the
                    // extra is always false here.
                    intent.putExtra("abrirFuera",enlacesPublicitario3.isAbrirFueraDeLaAPP());
                    startActivity(intent);

                }

                break;
            case 5:
                Enlace_publi enlacesPublicitario4 = DatosSesion.GetEnlace4();
                if(enlacesPublicitario4.isAbrirFueraDeLaAPP())
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(enlacesPublicitario4.GetUrlPubli()));
                    startActivity(browserIntent);
                }
                else {
                    Intent intent = new Intent(this, ActividadWeb.class);
                    intent.putExtra("URL", enlacesPublicitario4.GetUrlPubli());
                    intent.putExtra("abrirFuera",enlacesPublicitario4.isAbrirFueraDeLaAPP());
                    startActivity(intent);

                }

                break;
            case 6:
                Enlace_publi enlacesPublicitario5 = DatosSesion.GetEnlace5();
                if(enlacesPublicitario5.isAbrirFueraDeLaAPP())
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(enlacesPublicitario5.GetUrlPubli()));
                    startActivity(browserIntent);
                }
                else {
                    Intent intent = new Intent(this, ActividadWeb.class);
                    intent.putExtra("URL", enlacesPublicitario5.GetUrlPubli());
                    intent.putExtra("abrirFuera",enlacesPublicitario5.isAbrirFueraDeLaAPP());
                    startActivity(intent);

                }

                break;

            case 7:
                Intent intentAgenda = new Intent(this, ActividadAgenda.class);
                startActivity(intentAgenda);
                break;
            case 8:
                Intent intentMensajes = new Intent(this, ActividadMensajes.class);
                startActivity(intentMensajes);

                break;

            case 9:
                Intent intentActualidad = new Intent(this, ActividadActualidad.class);
                startActivity(intentActualidad);


                break;


            case 10:
                Intent intentEvents = new Intent(this, ActividadEventos.class);
                startActivity(intentEvents);

                break;

            case 11:
                Intent intentReserv = new Intent(this, ActividadReservas.class);
                startActivity(intentReserv);

                break;
            case 12:
                Intent intentpartidas = new Intent(this, ActividadPartidas.class);
                startActivity(intentpartidas);

                break;
            case 13:
                Intent intentActividades = new Intent(this, ActividadActividades.class);
                startActivity(intentActividades);
                break;
            case 14:
                Intent intentcirculo = new Intent(this, ActividadCirculo.class);
                startActivity(intentcirculo);
                break;
            case 15:
                Intent intentranking = new Intent(this, ActividadRanking.class);
                startActivity(intentranking);
                break;
            case 16:
                Intent intentcampeonato = new Intent(this, ActividadCampeonatosListado.class);
                startActivity(intentcampeonato);
                break;
            case 22:
                Intent intentejercicios = new Intent(this, ActividadEjercicios.class);
                startActivity(intentejercicios);
                break;

            case 23:
                Intent intentVideos = new Intent(this, ActividadListaVideos.class);
                startActivity(intentVideos);
                break;

            case 18:
                Intent intentDatosCentro = new Intent(this, ActividadDatosCentro.class);
                // For that configuration no centre screen is opened, so the dialog shown at the
                // top is closed here instead.
                if(!Config.GetEsSmashpadelclub(this))
                    startActivity(intentDatosCentro);
                else
                {
                    if(progressDialog != null)
                        progressDialog.dismiss();
                }
               break;

            case 20:
                Intent centros = new Intent(this, ActividadCentros.class);
                // For that configuration the centre list is not opened, and the dialog is
                // dismissed instead.
                if(!Config.GetEs1969Holding(this))
                    startActivity(centros);
                else
                {
                    if(progressDialog != null)
                        progressDialog.dismiss();
                }
                break;


            case 19:

                Intent colab = new Intent(this, ActividadColaborativaListado.class);
                // For that configuration the collaborative list is not opened, and the dialog is
                // dismissed instead.
                if(!Config.GetEsPlayPadelAus(this))
                    startActivity(colab);
                else
                {
                    if(progressDialog != null)
                        progressDialog.dismiss();
                }
                break;
            case 21:

                // Dismissed before CerrarSesion so the dialog is not left showing while the
                // session is closed.
                if(progressDialog != null)
                    progressDialog.dismiss();
                CerrarSesion();


                break;


        }
    }

    /**
     * Maps a menu section name, compared case-insensitively, to the index used by
     * seleccionarItemMenuLaterla. The numbers do not follow list order; for example "videos" gives
     * 23 and "entrenamientos" gives 22. A null name throws.
     */
    public int indiceSeccionMenuLateralConNombre(String nombre) {
        if (nombre.equalsIgnoreCase("perfil"))
            return 0;
        else
        if (nombre.equalsIgnoreCase("agenda"))
            return 7;
        else
        if (nombre.equalsIgnoreCase("mensajes"))
            return 8;

        else
        if (nombre.equalsIgnoreCase("Actualidad"))
            return 9;
        else
        if (nombre.equalsIgnoreCase("eventos"))
            return 10;
        else
        if (nombre.equalsIgnoreCase("reservas"))
            return 11;

        else
        if (nombre.equalsIgnoreCase("videos"))
            return 23;
        else
        if (nombre.equalsIgnoreCase("partidas"))
            return 12;
        else
        if (nombre.equalsIgnoreCase("actividades"))
            return 13;
        else
        if (nombre.equalsIgnoreCase("circulo"))
            return 14;

        else
        if (nombre.equalsIgnoreCase("ranking"))
            return 15;
        else
        if (nombre.equalsIgnoreCase("campeonatos"))
            return 16;
        else
        if (nombre.equalsIgnoreCase("entrenamientos"))
            return 22;


        else
        if (nombre.equalsIgnoreCase("infocentro"))
            return 18;
        else
        if (nombre.equalsIgnoreCase("centros"))
            return 20;
        else
        if (nombre.equalsIgnoreCase("alertas"))
            return 1;
        else
        if (nombre.equalsIgnoreCase("cerrarsesion"))
            return 21;

        else
        if (nombre.equalsIgnoreCase("colaborativa"))
            return 19;

        // Unknown names give -1, which matches no case in seleccionarItemMenuLaterla.
        return -1;
    }

    /**
     * Opens the screen for the slider entry's type, compared case-insensitively. Types not listed
     * below open nothing, although tipoRecargaHome is still set and the dialog still shown.
     */
    public void BannerSlider_Click(RegistroSliderHome registroSlider) {

        // Records that the home screen was left through the slider.
        tipoRecargaHome = "slider";
        if(progressDialog != null) {
            progressDialog.setMessage(getResources().getString(R.string.textoCargando));
            progressDialog.show();
        }
        if (registroSlider.GetTipo().equalsIgnoreCase("noticia")) {
            Intent i = new Intent(this, ActividadActualidad.class);
            i.putExtra("idNoticia", registroSlider.GetId_Objeto());
            startActivity(i);
        } else if (registroSlider.GetTipo().equalsIgnoreCase("reservaractividades")) {
            Intent i = new Intent(this, ActividadActividades.class);
            startActivity(i);

        } else if (registroSlider.GetTipo().equalsIgnoreCase("evento")) {
            Intent i = new Intent(this, ActividadEventos.class);
            i.putExtra("idEvento", registroSlider.GetId_Objeto());
            startActivity(i);
        } else if (registroSlider.GetTipo().equalsIgnoreCase("url")) {

            Intent intent = new Intent(ActividadPrincipal.this, ActividadWeb.class);
            intent.putExtra("URL", registroSlider.GetUrl());


            startActivity(intent);


        } else if (registroSlider.GetTipo().equalsIgnoreCase("reservarpista")) {
            Intent i = new Intent(this, ActividadReservas.class);

            startActivity(i);
        } else if (registroSlider.GetTipo().equalsIgnoreCase("abrirpartida")) {
            Intent i = new Intent(this, ActividadPartidas.class);
            i.putExtra("abrirpartida", true);

            startActivity(i);
        } else if (registroSlider.GetTipo().equalsIgnoreCase("play") || registroSlider.GetTipo().equalsIgnoreCase("partidasabiertas")) {
            Intent i = new Intent(this, ActividadPartidas.class);
            i.putExtra("partidasabiertas", true);
            startActivity(i);
        } else if (registroSlider.GetTipo().equalsIgnoreCase("campeonatos")) {
            Intent i = new Intent(this, ActividadCampeonatos.class);
            i.putExtra("idCampeonato", registroSlider.GetId_Objeto());
            startActivity(i);
        } else if (registroSlider.GetTipo().equalsIgnoreCase("centro")) {

            // An object id of 0 means no specific centre, so the full centre list is shown rather
            // than one centre's details.
            if(registroSlider.GetId_Objeto() == 0) {
                Intent i1 = new Intent(this, ActividadCentros.class);
                startActivity(i1);
            }
            else
            {
                Intent i = new Intent(this, ActividadDatosCentro.class);
                i.putExtra("id",registroSlider.GetId_Objeto());
                startActivity(i);
            }
        }

    }

    CountDownTimer timer;

    /**
     * Builds the banner pager, one indicator dot per record, and an auto-advance timer that keeps
     * rescheduling itself.
     */
    private void CargarBannerSlider(final List<RegistroSliderHome> registros) {

        ViewPager myviewPager = (ViewPager) findViewById(R.id.principal_ViewPagerBannerSlider);
        //Asignamos el adaptador al ViewPager
        myviewPager.setAdapter(new SliderAdapter(registros,this));

        final RadioGroup radioGroupSliderIndicator = (RadioGroup) findViewById(R.id.slider_radiogroupIndicador);

        // Indicator children are added in record order, so child index equals page index.
        for (int i = 0; i < registros.size(); i++) {
            RadioButton rb = new RadioButton(this);
            // Disabled so the dots only reflect the current page and cannot be tapped to change
            // it.
            rb.setEnabled(false);
            rb.setButtonDrawable(R.drawable.custom_btn_radio);
            // Drawn at half size, for example a 48 px drawable appears as 24 px.
            rb.setScaleX((float) 0.5);
            rb.setScaleY((float) 0.5);
            radioGroupSliderIndicator.addView(rb);
        }



        myviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            // Fires repeatedly during a swipe with the left-hand page position. The RadioGroup
            // keeps only one dot checked.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                ((RadioButton) radioGroupSliderIndicator.getChildAt(position)).setChecked(true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        // Advances the slider every 7 seconds, wrapping around to the first item
        timer = new CountDownTimer(7000, 1) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                try {


                    // On the last page (size 3, index 2) it jumps back to 0. Otherwise it moves
                    // one page forward with animation.
                    if(myviewPager.getCurrentItem() != registros.size()-1) {

                        myviewPager.setCurrentItem(myviewPager.getCurrentItem() + 1, true);


                    }
                    else
                        myviewPager.setCurrentItem(0,true);


                    // Restarting from onFinish makes the countdown repeat every 7 seconds until
                    // the timer is cancelled.
                    start();


                } catch (Exception e) {
                }
            }
        };
        timer.start();


    }



    /**
     * Rebuilds the horizontal activity cards from scratch each time. removeAllViews keeps repeated
     * loads from stacking duplicate cards.
     */
    private void CargarActividadesEnMenuPrincipal(final List<RegistroActividadHome> lista) {

        LinearLayout ll = (LinearLayout) findViewById(R.id.principal_horizontalScrollViewLinearLayoutActividades);
        ll.removeAllViews();

        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < lista.size(); i++) {
            final RegistroActividadHome r = lista.get(i);

            View vg = inflater.inflate(R.layout.slider_listado_item_actividades, null);

            TextView nombreActividad = (TextView) vg.findViewById(R.id.slider_textViewNombreItemActividades);
            TextView centro = (TextView) vg.findViewById(R.id.slider_textViewCentroItemActividades);
            TextView horario = (TextView) vg.findViewById(R.id.slider_textViewFechaItemActividadesHora);
            TextView fecha = (TextView) vg.findViewById(R.id.slider_textViewFechaItemActividadesDia);
            TextView numeroInscritos = (TextView) vg.findViewById(R.id.slider_textViewHuecoItemActividades);
            RelativeLayout mLayoutJugadores = (RelativeLayout) vg.findViewById(R.id.relativeLayout_JugadoresActividadMenuPrincipal);
            ImageView fondoCentro = (ImageView) vg.findViewById(R.id.slider_imageViewItemActividadesFondo);
            ImageView mSexoJugadoresParticipa = (ImageView) vg.findViewById(R.id.slider_imageViewSexoActividad);

            // The centre name is shown only when the session spans several centres and the name is
            // not blank.
            if (!r.getCentro().trim().isEmpty() && DatosSesion.GetMultiCentro())
                centro.setText(r.getCentro());

            // Any value other than "masculino" or "femenino", compared case-insensitively, gets
            // the mixed icon.
            if (r.getSexo().equalsIgnoreCase("masculino")) {
                mSexoJugadoresParticipa.setImageResource(R.drawable.icon_gender_male);

            } else if (r.getSexo().equalsIgnoreCase("femenino")) {
                mSexoJugadoresParticipa.setImageResource(R.drawable.icon_gender_female);

            } else {
                mSexoJugadoresParticipa.setImageResource(R.drawable.icon_gender_mixt);

            }

            // The background field has four forms. Empty uses the theme's colorPrincipal; a hex
            // string is parsed as a colour; a number is an image id to download; any other text is
            // looked up as a drawable resource name.
            if (r.getFondo().isEmpty()) {

                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.colorPrincipal, typedValue, true);
                fondoCentro.setBackgroundColor(typedValue.data);

            } else if (Utils.isHexadecimal(r.getFondo())) {

                fondoCentro.setBackgroundColor(Color.parseColor(r.getFondo()));
            } else if (Utils.isNumeric(r.getFondo())) {


                    // A failed image download is ignored, so the view keeps its layout default.
                    try {
                        Utils.DescargarImagen(fondoCentro,Integer.parseInt(r.getFondo()),getApplicationContext());

                    } catch (Exception e) {
                    }




            } else {
                fondoCentro.setBackgroundResource(Utils.getResId(r.getFondo(), R.drawable.class));
            }

            nombreActividad.setText(r.GetNombre());
            numeroInscritos.setText(String.format(Locale.getDefault(),"%d",r.getNumeroHuecosDisponibles(),getApplicationContext()));
            Date dateToday = new Date();
            // 1000*60*60*24 = 86,400,000 ms, exactly 24 hours, which fits in an int. It is used to
            // label the activity "tomorrow".
            Date dateTomorrow = new Date(dateToday.getTime() + (1000 * 60 * 60 * 24));
            String strTodayHoy = Utils.StringFechaSoloDia(r.GetFecha());


            // "Today" is checked first, so a date matching both keeps the today label.
            if (Utils.compararFechas(dateToday, r.GetFecha()))
                strTodayHoy = getString(R.string.partidasTextoHoy);
            else if (Utils.compararFechas(dateTomorrow, r.GetFecha()))
                strTodayHoy = getString(R.string.partidasTextoMañana);

            fecha.setText(Utils.capitalize(strTodayHoy));


            horario.setText(Utils.StringHoraNormalARegional(r.GetHorario()));

            // Shows at most four player avatars, overlapping by half their height
            for (int j = 0; j< r.getJugadores().size();j++) {
                final JugadorPartida jugador = (JugadorPartida) r.getJugadores().get(j);

                CircularImageView limiteJugadoresCongiuracion = new CircularImageView(this);


                Bitmap mdDefaultImage = Utils.ObtenerAvatar(this,jugador.GetNombre());
                limiteJugadoresCongiuracion.setImageBitmap(mdDefaultImage);

                // Each avatar is 30 px smaller than the container height, for example 100 px gives
                // 70 px. The 15 px top margin leaves 15 px above and below it.
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(  mLayoutJugadores.getLayoutParams().height - 30,   mLayoutJugadores.getLayoutParams().height - 30  );
                // Each avatar is shifted by half the container height per index, for example 0,
                // 50, 100 and 150 px for a 100 px container, so neighbouring avatars overlap.
                params.setMargins(  (mLayoutJugadores.getLayoutParams().height/2) * j,   15, 0, 0 );
                limiteJugadoresCongiuracion.setLayoutParams(params);

                Utils.DescargarImagen(limiteJugadoresCongiuracion,jugador.GetIdImagen(),getApplicationContext());

                limiteJugadoresCongiuracion.setBorderWidth(1);
                limiteJugadoresCongiuracion.setBorderColor(Color.WHITE);

                mLayoutJugadores.addView(limiteJugadoresCongiuracion);

                // Stops after index 3, so at most four avatars are drawn however many players
                // there are.
                if(j == 3)
                    break;
            }
            vg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Records that the home screen was left through an activity card. The record
                    // is passed whole in the intent, so it must be serializable.
                    tipoRecargaHome = "actividades";
                    if(progressDialog != null) {
                        progressDialog.setMessage(getResources().getString(R.string.textoCargando));
                        progressDialog.show();
                    }
                    Intent i = new Intent(ActividadPrincipal.this, ActividadActividades.class);
                    i.putExtra("Actividad", r);
                    startActivity(i);

                }
            });

            vg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) vg.getLayoutParams();
            // Every card gets a 17 px left gap, and only the last card also gets a right gap, so
            // gaps between cards are not doubled.
            p.setMargins(espacioSecciones, 0, ((i == lista.size() - 1) ? espacioSecciones : 0), 0);
            vg.setLayoutParams(p);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;

            // Each card takes two thirds of the screen width, for example 1080 px gives 720 px, so
            // the next card is partly visible as a scroll hint.
            vg.getLayoutParams().width = (int) ((float) width / 1.5);

            ll.addView(vg);
        }
    }
}
