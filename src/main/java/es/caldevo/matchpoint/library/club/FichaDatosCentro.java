/*
 * Holds everything known about a centre in immutable fields filled once by the constructor:
 * address, phones, web and social links, coordinates, timetable, descriptions, logo and a flag for
 * each service it offers. The main picture id goes to RegistroImagen, and only the remaining
 * values are kept here. Readers take each value through its getter. To change a value, a new
 * object must be built from the data again.
 */
package es.caldevo.matchpoint.library.club;

import es.caldevo.matchpoint.library.RegistroImagen;

/**
 * A centre: contact, social links, position, timetable, pictures and the services it offers.
 */
public class FichaDatosCentro extends RegistroImagen
{
    private final int idCentro;
    private final int idCentroPadre;
    private final String nombre;
    private final String direccion;
    private final String poblacion;
    private final String cp;
    private final String provincia;
    private final String telefono;
    private final String movil;
    private final String email;
    private final String web;
    private final String facebook;
    private final String twitter;
    private final String tiktok;
    private final String twitch;
    private final String instagram;
    /**
     * The coordinates are kept as the text received. Any map or distance use must parse them first
     * and handle text that does not parse.
     */
    private final String gpsLatitud;
    private final String gpsLongitud;
    private final String horario;
    private final boolean favorito;
    private final boolean puedeCrearPartida;
    private final boolean puedeReservar;
    private final String descripcionGeneral;
    private final String descripcionHorarios;
    /**
     * The logo id is separate from the picture id kept by RegistroImagen, so a centre can carry
     * two different images.
     */
    private final int idLogotipo;
    private final boolean servicios_alquilerRaquetas;
    private final boolean servicios_bar;
    private final boolean servicios_gimnasio;
    private final boolean servicios_ludoteca;
    /**
     * The "other services" flag and its description are stored independently. The description is
     * kept even when the flag is false, so readers should check the flag first.
     */
    private final boolean servicios_otros;
    private final String servicios_otros_descripcion;
    private final boolean servicios_parking;
    private final boolean servicios_restaurante;
    private final boolean servicios_spa;
    private final boolean servicios_tienda;
    private final boolean hayActividadesColectivas;

    /**
     * Many neighbouring parameters share a type, so swapped arguments still compile. Examples are
     * gpsLatitud and gpsLongitud (both String), idImagen and idLogotipo (both int), and the nine
     * service booleans, which are split by the String description after servicios_otros. Callers
     * must match this order exactly.
     */
    public FichaDatosCentro(int idCentro, int idCentroPadre, String nombre, String direccion, String poblacion, String cp, String provincia, String telefono, String movil, String email, String web, String facebook, String twitter, String tiktok, String twitch, String instagram, String gpsLatitud, String gpsLongitud, String horario, boolean favorito, boolean puedeCrearPartida, boolean puedeReservar, String descripcionGeneral, String descripcionHorarios, int idImagen, int idLogotipo, boolean servicios_alquilerRaquetas, boolean servicios_bar, boolean servicios_gimnasio, boolean servicios_ludoteca, boolean servicios_otros, String servicios_otros_descripcion, boolean servicios_parking, boolean servicios_restaurante, boolean servicios_spa, boolean servicios_tienda, boolean hayActividadesColectivas)
    {
        // Java requires the parent constructor to run first. It stores the main picture id, and
        // every other field is assigned after it.
        super(idImagen);
        this.idCentro = idCentro;
        this.idCentroPadre = idCentroPadre;
        this.nombre = nombre;
        this.direccion = direccion;
        this.poblacion = poblacion;
        this.cp = cp;
        this.provincia = provincia;
        this.telefono = telefono;
        this.movil = movil;
        this.email = email;
        this.web = web;
        this.facebook = facebook;
        this.twitter = twitter;
        this.tiktok = tiktok;
        this.twitch = twitch;
        this.instagram = instagram;
        this.gpsLatitud = gpsLatitud;
        this.gpsLongitud = gpsLongitud;
        this.horario = horario;
        this.favorito = favorito;
        this.puedeCrearPartida = puedeCrearPartida;
        this.puedeReservar = puedeReservar;
        this.descripcionGeneral = descripcionGeneral;
        this.descripcionHorarios = descripcionHorarios;
        this.idLogotipo = idLogotipo;
        this.servicios_alquilerRaquetas = servicios_alquilerRaquetas;
        this.servicios_bar = servicios_bar;
        this.servicios_gimnasio = servicios_gimnasio;
        this.servicios_ludoteca = servicios_ludoteca;
        this.servicios_otros = servicios_otros;
        this.servicios_otros_descripcion = servicios_otros_descripcion;
        this.servicios_parking = servicios_parking;
        this.servicios_restaurante = servicios_restaurante;
        this.servicios_spa = servicios_spa;
        this.servicios_tienda = servicios_tienda;
        this.hayActividadesColectivas = hayActividadesColectivas;
    }

    public int GetIdCentro()
    {
        return idCentro;
    }

    public String GetNombre()
    {
        return nombre;
    }

    public String GetDireccion()
    {
        return direccion;
    }

    public String GetPoblacion()
    {
        return poblacion;
    }

    public String GetCp()
    {
        return cp;
    }

    public String GetProvincia()
    {
        return provincia;
    }

    public String GetTelefono()
    {
        return telefono;
    }

    public String GetEmail()
    {
        return email;
    }

    public String GetWeb()
    {
        return web;
    }

    public String GetFacebook()
    {
        return facebook;
    }

    public String GetTwitter()
    {
        return twitter;
    }

    public String GetGpsLatitud()
    {
        return gpsLatitud;
    }

    public String GetGpsLongitud()
    {
        return gpsLongitud;
    }

    public String GetHorario()
    {
        return horario;
    }

    public String GetDescripcionGeneral()
    {
        return descripcionGeneral;
    }

    public String GetDescripcionHorarios()
    {
        return descripcionHorarios;
    }

    public int GetIdLogotipo()
    {
        return idLogotipo;
    }

    /**
     * Returns the description whatever isServicios_otros says.
     */
    public String getServicios_otros_descripcion()
    {
        return servicios_otros_descripcion;
    }

    public boolean isServicios_alquilerRaquetas()
    {
        return servicios_alquilerRaquetas;
    }

    public boolean isServicios_bar()
    {
        return servicios_bar;
    }

    public boolean isServicios_gimnasio()
    {
        return servicios_gimnasio;
    }

    public boolean isServicios_ludoteca()
    {
        return servicios_ludoteca;
    }

    public boolean isServicios_otros()
    {
        return servicios_otros;
    }

    public boolean isServicios_parking()
    {
        return servicios_parking;
    }

    public boolean isServicios_restaurante()
    {
        return servicios_restaurante;
    }

    public boolean isServicios_spa()
    {
        return servicios_spa;
    }

    public boolean isServicios_tienda()
    {
        return servicios_tienda;
    }
}
