"""Unpacks the AARs that Maven copied to target/aar: their classes (classes.jar and libs/*.jar) into
target/classes, their res/ into target/res/<aar>/, rewritten where Debian's aapt v1 can't read newer
resource syntax, and each package that has resources into target/res/packages.txt."""
import io, os, re, shutil, zipfile

AAR, CLASSES, RES = 'target/aar', 'target/classes', 'target/res'
# Resource folders for API levels above the framework-res.apk that aapt links against (29).
DROPPED = re.compile(r'^res/(values|color|drawable|layout)-v(3[1-9])/')

shutil.rmtree(RES, ignore_errors=True)
packages = []
for name in sorted(os.listdir(AAR)):
    aar = zipfile.ZipFile(os.path.join(AAR, name))
    for entry in aar.namelist():
        if entry == 'classes.jar' or re.match(r'libs/.*\.jar$', entry):
            jar = zipfile.ZipFile(io.BytesIO(aar.read(entry)))
            for c in jar.namelist():
                if not c.endswith('/') and c != 'META-INF/MANIFEST.MF':
                    jar.extract(c, CLASSES)
    res = [e for e in aar.namelist() if e.startswith('res/') and not e.endswith('/')
           and not DROPPED.match(e)]
    # Only libraries whose code uses resources (a non-empty R.txt) need them and an R class.
    if not res or not aar.read('R.txt').strip():
        continue
    out = os.path.join(RES, name[:-4])
    xml = {e: aar.read(e).decode('utf-8') for e in res if e.endswith('.xml')}
    macros = dict(m for text in xml.values() for m in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    for e in res:
        path = os.path.join(out, e[4:])
        os.makedirs(os.path.dirname(path), exist_ok=True)
        if e not in xml:
            with open(path, 'wb') as f:
                f.write(aar.read(e))
            continue
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', xml[e])
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
        if '/values' in e:
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            # Attributes of the android: namespace must not redefine their format.
            text = re.sub(r'<attr [^>]*name="android:[^>]*>',
                          lambda m: re.sub(r'\s*format="[^"]*"', '', m.group()), text)
            text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
        else:
            text = text.replace('"@id/', '"@+id/')
            text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
        with open(path, 'w', encoding='utf-8') as f:
            f.write(text)
    manifest = aar.read('AndroidManifest.xml').decode('utf-8')
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
with open(os.path.join(RES, 'packages.txt'), 'w') as f:
    f.write(':'.join(packages))
