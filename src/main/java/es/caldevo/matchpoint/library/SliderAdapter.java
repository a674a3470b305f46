/*
 * Feeds the home slider's ViewPager from a list of slide records. For each position,
 * instantiateItem inflates a page, fills its picture and text, wires a tap to the main activity
 * and adds the page to the container. It returns that page as the key that isViewFromObject and
 * destroyItem use.
 */
package es.caldevo.matchpoint.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import es.caldevo.matchpoint.appclient.ActividadPrincipal;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroSliderHome;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * The pages of the home slider: each shows its picture and text, and a tap on it goes to what the
 * slide points at (ActividadPrincipal.BannerSlider_Click).
 */
public class SliderAdapter extends PagerAdapter
{
    private final List<RegistroSliderHome> registros;
    private final ActividadPrincipal actividad;

    public SliderAdapter(List<RegistroSliderHome> registros, ActividadPrincipal actividad)
    {
        this.registros = registros;
        this.actividad = actividad;
    }

    @Override
    public int getCount()
    {
        // Read on each call; if the list changes, the pager has to be told through
        // notifyDataSetChanged.
        return registros.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View vista, @NonNull Object objeto)
    {
        return vista == objeto;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup contenedor, int posicion)
    {
        final RegistroSliderHome registro = registros.get(posicion);
        // attachToRoot is false, so inflate returns the page itself, unattached; it is added once
        // further down.
        View pagina = LayoutInflater.from(actividad).inflate(R.layout.slider_pagina, contenedor, false);
        ImageView imagen = pagina.findViewById(R.id.slider_imageViewPagina);
        TextView texto = pagina.findViewById(R.id.slider_textViewPagina);
        Utils.DescargarImagen(imagen, registro.GetIdImagen(), actividad);
        texto.setText(registro.GetTexto());
        pagina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actividad.BannerSlider_Click(registro);
            }
        });
        // PagerAdapter leaves adding the view to instantiateItem; the returned page is the key, so
        // destroyItem can cast it back to a View and remove it.
        contenedor.addView(pagina);
        return pagina;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup contenedor, int posicion, @NonNull Object objeto)
    {
        contenedor.removeView((View) objeto);
    }
}
