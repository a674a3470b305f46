/*
 * Holds the home screen's settings as received. These are four lists of items (activities, news,
 * matches, slider pictures), a boxed flag per section or element to show, and the background
 * picture id. Everything is set once in the constructor and read through getters; nothing is
 * validated or copied.
 */
package es.caldevo.matchpoint.library.MenuPrincipal;

import java.util.List;

/**
 * What the home screen shows: its sections, their items and the background picture.
 */
public class ConfiguracionPantallaPrincipal
{
    private final List<RegistroActividadHome> actividades;
    private final List<RegistroActualidadHome> actualidad;
    private final List<RegistroPartidaHome> partidas;
    private final List<RegistroSliderHome> arraySlider;
    /**
     * The flags are boxed Boolean, so a null passed in comes back as null, and unboxing it in a
     * condition throws NullPointerException; Boolean.TRUE.equals(flag) treats null as false.
     */
    private final Boolean mostrar_Fondo;
    private final Boolean mostrar_SeccionActividades;
    private final Boolean mostrar_SeccionNoticias;
    private final Boolean mostrar_SeccionPlay;
    private final Boolean mostrar_Slider;
    private final Boolean mostrar_SeccionContacto;
    /**
     * A primitive int, unlike the flags, so it always holds a number; it sits between two flags in
     * the constructor's argument order.
     */
    private final int id_Imagen_Fondo;
    private final Boolean mostrar_SeccionRanking;

    /**
     * The lists are stored as the very objects passed in, so later changes the caller makes to
     * them show through the getters, and the getters hand out those same lists.
     */
    public ConfiguracionPantallaPrincipal(List<RegistroActividadHome> actividades, List<RegistroActualidadHome> actualidad, List<RegistroPartidaHome> partidas, List<RegistroSliderHome> arraySlider, Boolean mostrar_Fondo, Boolean mostrar_SeccionActividades, Boolean mostrar_SeccionNoticias, Boolean mostrar_SeccionPlay, Boolean mostrar_Slider, Boolean mostrar_SeccionContacto, int id_Imagen_Fondo, Boolean mostrar_SeccionRanking)
    {
        this.actividades = actividades;
        this.actualidad = actualidad;
        this.partidas = partidas;
        this.arraySlider = arraySlider;
        this.mostrar_Fondo = mostrar_Fondo;
        this.mostrar_SeccionActividades = mostrar_SeccionActividades;
        this.mostrar_SeccionNoticias = mostrar_SeccionNoticias;
        this.mostrar_SeccionPlay = mostrar_SeccionPlay;
        this.mostrar_Slider = mostrar_Slider;
        this.mostrar_SeccionContacto = mostrar_SeccionContacto;
        this.id_Imagen_Fondo = id_Imagen_Fondo;
        this.mostrar_SeccionRanking = mostrar_SeccionRanking;
    }

    public List<RegistroActividadHome> getActividades()
    {
        return actividades;
    }

    public List<RegistroActualidadHome> getActualidad()
    {
        return actualidad;
    }

    public List<RegistroPartidaHome> getPartidas()
    {
        return partidas;
    }

    public List<RegistroSliderHome> getArraySlider()
    {
        return arraySlider;
    }

    public Boolean isMostrar_Fondo()
    {
        return mostrar_Fondo;
    }

    public Boolean isMostrar_SeccionActividades()
    {
        return mostrar_SeccionActividades;
    }

    public Boolean isMostrar_SeccionNoticias()
    {
        return mostrar_SeccionNoticias;
    }

    public Boolean isMostrar_SeccionPlay()
    {
        return mostrar_SeccionPlay;
    }

    public Boolean isMostrar_Slider()
    {
        return mostrar_Slider;
    }

    public Boolean isMostrar_SeccionContacto()
    {
        return mostrar_SeccionContacto;
    }

    public int getId_Imagen_Fondo()
    {
        return id_Imagen_Fondo;
    }

    public Boolean isMostrar_SeccionRanking()
    {
        return mostrar_SeccionRanking;
    }
}
