/*
 * Mutable holder for one row: every field has a getter and a setter, and the three constructors
 * differ only in whether they set the id.
 */
package models;

/**
 * One entry of the "my routine" notebook: four free-text fields stored in the name, address,
 * date_birth and gender columns of the day's table, and the row id.
 */
public class DosModel {

    private int id;
    private String name;
    private String address;
    private String dateBirth;
    private String gender;

    /**
     * Leaves id at 0 and all four strings null until the setters fill them.
     */
    public DosModel() {
    }

    /**
     * Sets the four text fields only; id keeps its default of 0 until setId is called.
     */
    public DosModel(String name, String address, String dateBirth, String gender) {
        this.name = name;
        this.address = address;
        this.dateBirth = dateBirth;
        this.gender = gender;
    }

    public DosModel(int id, String name, String address, String dateBirth, String gender) {
        // Delegates first so that field assignment lives in one constructor, then adds the id.
        this(name, address, dateBirth, gender);
        this.id = id;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getDateBirth() { return dateBirth; }
    public void setDateBirth(String dateBirth) { this.dateBirth = dateBirth; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
}
